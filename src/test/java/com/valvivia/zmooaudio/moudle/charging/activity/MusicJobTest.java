/*
 * Covers sending local music to the case: the phone's Music folder is filled with files, songs are
 * picked on the search screen, and the setting screen sends them. choose writes three songs, only
 * two of which are listed, picks some, and leaves music on the setting screen. Each test then
 * presses the send button and reads the text it shows and what ota() received: the file bytes,
 * their types, a forced result or a hang.
 */
package com.valvivia.zmooaudio.moudle.charging.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.moudle.charging.OtaJobTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import stubs.MediaStoreStandIn;
import stubs.device.DeviceStandIn.Family;

/** Local music (LocalMusicSettingActivity, LocalMusicSearchingActivity) from the phone's Music folder to the case. */
public class MusicJobTest extends OtaJobTestBase {
    private LocalMusicSettingActivity music;
    /**
     * Filled by choose in the order Alpha, Beta, Gamma, so index i matches list position i.
     */
    private final List<byte[]> songs = new ArrayList<>();

    public MusicJobTest(Family family) {
        super(family);
    }

    /** The phone's songs (the case plays MP3 and WAV, not FLAC); the songs chosen from the list by index. */
    private void choose(int... picks) throws Exception {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        folder.mkdirs();
        for (String name : new String[]{"Alpha.mp3", "Beta.wav", "Gamma.flac"}) {
            byte[] song = new byte[20000];
            // The random bytes are seeded with the file name's hash, so each song is the same on
            // every run.
            new Random(name.hashCode()).nextBytes(song);
            songs.add(song);
            Files.write(new File(folder, name).toPath(), song);
        }
        open();
        music = screen(main.findViewById(R.id.msg_item_music), LocalMusicSettingActivity.class);
        click(music.findViewById(R.id.tv_choose_hint));
        LocalMusicSearchingActivity search = Robolectric.buildActivity(LocalMusicSearchingActivity.class,
                started(music, LocalMusicSearchingActivity.class)).setup().get();
        answerPermissions(search, true);
        RecyclerView list = search.findViewById(R.id.rcy_local_music_list);
        until(() -> list.getAdapter() != null);
        settle(0);
        // Only two of the three files are listed, because the FLAC song is left out.
        assertEquals(2, list.getAdapter().getItemCount());
        // Picks are list positions, so 0 is Alpha and 1 is Beta.
        for (int pick : picks) click(list.findViewHolderForAdapterPosition(pick).itemView);
        // Going back returns to the setting screen, which then shows what was chosen.
        search.onBackPressed();
        settle(0);
    }

    @Test
    public void songsInTheCaseFormatsAreChosenAndSentOneByOneWithProgress() throws Exception {
        choose(0, 1);
        TextView hint = music.findViewById(R.id.tv_choose_hint), progress = music.findViewById(R.id.tv_progress);
        // Before sending, the hint reads "1/2" and names the first chosen song.
        assertEquals(music.getString(R.string.mine_uploadData) + ": 1/2\nAlpha", hint.getText().toString());
        List<String> shown = new ArrayList<>();
        click(music.findViewById(R.id.btn_firmware_update));
        // shown.add always returns true, so every progress text is recorded on each poll until the
        // hint reaches ":2/2".
        until(() -> shown.add(progress.getText().toString()) && hint.getText().toString().contains(":2/2"));
        assertTrue(shown.contains("100%"));
        // each song as packed for the case: file head, song head with its title, the song
        assertEquals(Arrays.asList(7, 7), ota().takenTypes);
        for (int i = 0; i < 2; i++) {
            byte[] file = ota().taken.get(i);
            assertArrayEquals(songs.get(i), Arrays.copyOfRange(file, file.length - 20000, file.length));
            // Alpha gives 64 + 16 + 5 + 20000 = 20085 bytes and Beta's 4-letter title gives 20084,
            // so the title length is part of the song head.
            assertEquals(64 + 16 + 5 - i + 20000, file.length); // titles Alpha, Beta
        }
    }

    @Test
    public void refusedSongsStillEndInTheSummary() throws Exception {
        choose(0, 1);
        // A result of 1 makes the case refuse every song, yet the summary still ends at 0/2.
        ota().result = 1;
        click(music.findViewById(R.id.btn_firmware_update));
        TextView hint = music.findViewById(R.id.tv_choose_hint);
        String summary = music.getString(R.string.device_dial_SyncComplete) + ":0/2\n" + music.getString(R.string.device_localMusic_selectSong);
        until(() -> hint.getText().toString().equals(summary));
    }

    @Test
    public void aSongDeletedFromThePhoneAfterChoosingFailsAndTheNextIsSent() throws Exception {
        choose(0, 1);
        // The file is removed after it was chosen, so only the send finds it missing.
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "Alpha.mp3").delete());
        click(music.findViewById(R.id.btn_firmware_update));
        TextView hint = music.findViewById(R.id.tv_choose_hint);
        until(() -> hint.getText().toString().contains(":1/2"));
        // Only Beta is sent, and the count still advances to 1/2.
        assertEquals(Arrays.asList(7), ota().takenTypes);
        byte[] file = ota().taken.get(0);
        assertArrayEquals(songs.get(1), Arrays.copyOfRange(file, file.length - 20000, file.length));
    }

    @Test
    public void backIsRefusedWhileSendingAndPressingAgainCancels() throws Exception {
        choose(1);
        // hang keeps the transfer open, so the screen stays in the sending state.
        ota().hang = true;
        click(music.findViewById(R.id.btn_firmware_update));
        until(() -> ota().bytes != null);
        // While sending, back only shows a toast and the screen stays open.
        music.onBackPressed();
        assertFalse(music.isFinishing());
        assertEquals(music.getString(R.string.device_localMusic_tip_notExit), ShadowToast.getTextOfLatestToast());
        // The same button pressed again cancels the send.
        click(music.findViewById(R.id.btn_firmware_update));
        until(() -> ota().bytes == null); // the case got the stop
        assertEquals(music.getString(R.string.device_localMusic_startSend), ((TextView) music.findViewById(R.id.btn_firmware_update)).getText().toString());
        music.onBackPressed();
        // Once the send has stopped, back closes the screen.
        assertTrue(music.isFinishing());
    }
}
