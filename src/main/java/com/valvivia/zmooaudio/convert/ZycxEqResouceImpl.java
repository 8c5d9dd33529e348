/*
 * Maps each ZYCX EQ preset to a fixed opaque color and a mipmap list icon. Both methods rebuild a
 * HashMap on every call, then look up the given type. Any type without an entry, including null
 * (which HashMap accepts as a key), falls back to the values used for ZYCX_DEFAULT, so callers
 * never get an unmapped result.
 */
package com.valvivia.zmooaudio.convert;

import android.graphics.Color;

import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.sdk.cmd.enums.EQType;

import java.util.HashMap;
import java.util.Map;

public class ZycxEqResouceImpl implements IEqResourceConvert {

    @Override
    public int getColorId(EQType eqType) {
        // Built fresh per call, so every lookup also parses all fifteen color strings.
        Map<EQType, Integer> map = new HashMap<>();
        // parseColor reads "#AARRGGBB"; the leading FF makes each color fully opaque.
        map.put(EQType.ZYCX_DEFAULT, Color.parseColor("#FFA1A1A1"));
        map.put(EQType.ZYCX_BASS, Color.parseColor("#FFACBEEA"));
        map.put(EQType.ZYCX_CINEMA, Color.parseColor("#FFFDC453"));
        map.put(EQType.ZYCX_DJ, Color.parseColor("#FFACD0FF"));
        map.put(EQType.ZYCX_POP, Color.parseColor("#FF50DEBC"));
        map.put(EQType.ZYCX_JAZZ, Color.parseColor("#FFAAC2FF"));
        map.put(EQType.ZYCX_CLASSICAL, Color.parseColor("#FFFF9EAA"));
        map.put(EQType.ZYCX_ROCK, Color.parseColor("#FFFDB078"));
        map.put(EQType.ZYCX_ORIGINAL, Color.parseColor("#FFBAE385"));
        map.put(EQType.ZYCX_NOSTALGIA, Color.parseColor("#FFCDA077"));
        map.put(EQType.ZYCX_RHYTHM, Color.parseColor("#FFCD77BF"));
        map.put(EQType.ZYCX_DANCE, Color.parseColor("#FFE14242"));
        map.put(EQType.ZYCX_ELECTRONIC, Color.parseColor("#FF37CAEC"));
        map.put(EQType.ZYCX_NICAM, Color.parseColor("#FFFFA3A6"));
        map.put(EQType.ZYCX_PERSON, Color.parseColor("#FF70E2F1"));
        // Fallback equals the ZYCX_DEFAULT color, so unknown presets look like the default one.
        return map.getOrDefault(eqType, Color.parseColor("#FFA1A1A1"));
    }

    @Override
    public int getImageId(EQType eqType) {
        Map<EQType, Integer> map = new HashMap<>();
        map.put(EQType.ZYCX_DEFAULT, R.mipmap.icon_eqmode_list_default);
        map.put(EQType.ZYCX_BASS, R.mipmap.icon_eqmode_list_bass);
        map.put(EQType.ZYCX_CINEMA, R.mipmap.icon_eqmode_list_cinema);
        map.put(EQType.ZYCX_DJ, R.mipmap.icon_eqmode_list_dj);
        map.put(EQType.ZYCX_POP, R.mipmap.icon_eqmode_list_pop);
        map.put(EQType.ZYCX_JAZZ, R.mipmap.icon_eqmode_list_jazz);
        map.put(EQType.ZYCX_CLASSICAL, R.mipmap.icon_eqmode_list_classical);
        map.put(EQType.ZYCX_ROCK, R.mipmap.icon_eqmode_list_rock);
        map.put(EQType.ZYCX_ORIGINAL, R.mipmap.icon_eqmode_list_original);
        map.put(EQType.ZYCX_NOSTALGIA, R.mipmap.icon_eqmode_list_nostalgia);
        map.put(EQType.ZYCX_RHYTHM, R.mipmap.icon_eqmode_list_rhythm);
        map.put(EQType.ZYCX_DANCE, R.mipmap.icon_eqmode_list_dance);
        map.put(EQType.ZYCX_ELECTRONIC, R.mipmap.icon_eqmode_list_electronic);
        map.put(EQType.ZYCX_NICAM, R.mipmap.icon_eqmode_list_3d);
        map.put(EQType.ZYCX_PERSON, R.mipmap.icon_eqmode_list_person);
        // Same fallback rule as getColorId: unknown presets show the default icon.
        return map.getOrDefault(eqType, R.mipmap.icon_eqmode_list_default);
    }
}
