/*
 * Connects LocalMusicSearchingActivity's rcyLocalMusicList field to the rcy_local_music_list
 * RecyclerView in the given layout, and clears it on unbind. The one-argument constructor searches
 * the window's decor view, so the content view must be set first. A missing or mistyped view fails
 * at construction, and unbinding twice throws.
 */
package com.valvivia.zmooaudio.moudle.charging.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvivia.zmooaudio.R;

public class LocalMusicSearchingActivity_ViewBinding implements Unbinder {
    private LocalMusicSearchingActivity target;

    public LocalMusicSearchingActivity_ViewBinding(LocalMusicSearchingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LocalMusicSearchingActivity_ViewBinding(LocalMusicSearchingActivity target, View source) {
        this.target = target;

        target.rcyLocalMusicList = Utils.findRequiredViewAsType(source, R.id.rcy_local_music_list, "field 'rcyLocalMusicList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        LocalMusicSearchingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcyLocalMusicList = null;
    }
}
