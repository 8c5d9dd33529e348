/*
 * Builds the list of preset EQ types for the connected headset family, which it reads from the
 * HBManager singleton, and draws each one as a colored tile with an icon and a label. The
 * constructor fills the data and replaces the colors and images arrays for that family. Those
 * arrays are parallel to the rows and indexed by row position in convert. The constructor then
 * sets selectIndex to the position of the current EQ. setSelectIndex only stores the value, so
 * callers must refresh the list to move the check mark.
 */
package com.valvivia.zmooaudio.moudle.headset.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valvivia.zmooaudio.R;
import com.valvivia.zmooaudio.convert.EQResourceManager;
import com.valvivia.zmooaudio.manager.handler.g9.headset.ParserUtil;
import com.valvivia.zmooaudio.manager.handler.g9.headset.ZycxHeadSetDataHandler;
import com.valvivia.zmooaudio.sdk.HBManager;
import com.valvivia.zmooaudio.sdk.cmd.enums.EQType;
import com.valvivia.zmooaudio.util.ConnectDeviceInfoUtils;

import java.util.ArrayList;
import java.util.List;

public class EqModeAdapter extends BaseQuickAdapter<EQType, BaseViewHolder> {

    /**
     * Default tile colors, one per row in list order; the Beisi and TP100 paths keep these.
     */
    private int[] colors = new int[]{
            Color.parseColor("#F986AA"), Color.parseColor("#ACBEEA"), Color.parseColor("#FDC453"), Color.parseColor("#EE826B"),
            Color.parseColor("#FCD353"), Color.parseColor("#C2D7F2"), Color.parseColor("#A1DEE0"), Color.parseColor("#C8D5F7"),
            Color.parseColor("#FEC6CD"), Color.parseColor("#778CCD"), Color.parseColor("#9ADBC5"), Color.parseColor("#FE8D6F"),};

    private int[] images = new int[]{
            R.mipmap.icon_eqmode_list_normal,
            R.mipmap.icon_eqmode_list_game,
            R.mipmap.icon_eqmode_list_cinema,
            R.mipmap.icon_eqmode_list_hifi,
            R.mipmap.icon_eqmode_list_person,
            R.mipmap.icon_eqmode_list_dj,
            R.mipmap.icon_eqmode_list_pop,
            R.mipmap.icon_eqmode_list_jazz,
            R.mipmap.icon_eqmode_list_classical,
            R.mipmap.icon_eqmode_list_high_pitch_up,
            R.mipmap.icon_eqmode_list_classical,
            R.mipmap.icon_eqmode_list_rock
    };

    /**
     * Overwritten at the end of the constructor, except when the Zycx path returns early because
     * no function list is available; in that case the list stays empty and this stays 0.
     */
    private int selectIndex = 0;

    public EqModeAdapter(EQType currentEq) {

        super(R.layout.item_eqmode);

        // Zlsy lists every ZlsyParser key except CUSTOM and uses six colors and six images in the
        // same row order.
        if (HBManager.getInstance().isZlsy()) {
            for (EQType key : EQType.ZlsyParser.getAllKeys()) {
                if (key != EQType.CUSTOM) {
                    addData(key);
                }
            }

            colors = new int[]{Color.parseColor("#F986AA"), Color.parseColor("#FE8D6F"),
                    Color.parseColor("#A1DEE0"), Color.parseColor("#C8D5F7"), Color.parseColor("#FCD353"), Color.parseColor("#9ADBC5"),};

            images = new int[]{R.mipmap.icon_eqmode_list_normal, R.mipmap.icon_eqmode_list_rock,
                    R.mipmap.icon_eqmode_list_pop, R.mipmap.icon_eqmode_list_jazz,
                    R.mipmap.icon_eqmode_list_person, R.mipmap.icon_eqmode_list_original};
        } else if (HBManager.getInstance().isBeisi()) {
            // Beisi lists every EQType whose key is below 12, in enum declaration order, and keeps
            // the default colors.
            for (EQType config : EQType.values()) {
                if (config.getKey() < 12) {
                    addData(config);
                }
            }

            images = new int[]{R.mipmap.icon_eqmode_list_normal, R.mipmap.icon_eqmode_list_game,
                    R.mipmap.icon_eqmode_list_cinema, R.mipmap.icon_eqmode_list_hifi,
                    R.mipmap.icon_eqmode_list_person, R.mipmap.icon_eqmode_list_dj,
                    R.mipmap.icon_eqmode_list_pop, R.mipmap.icon_eqmode_list_jazz,
                    R.mipmap.icon_eqmode_list_classical, R.mipmap.icon_eqmode_list_high_pitch_up,
                    R.mipmap.icon_eqmode_list_original, R.mipmap.icon_eqmode_list_rock};
        } else if (HBManager.getInstance().isZycx()) {
            // With no function list there is nothing to filter against, so the adapter stays
            // empty.
            if (ZycxHeadSetDataHandler.INSTANCE.functionList == null) {
                return;
            }
            EQType[] eqType = EQType.ZycxParser.convert(ParserUtil.EQType.values());
            // This device gets a fixed list of twelve types. The early return keeps the default
            // colors and images.
            if (ConnectDeviceInfoUtils.isTp100Special()) {
                EQType[] eixtType = {EQType.ZYCX_DEFAULT, EQType.ZYCX_NOSTALGIA, EQType.ZYCX_JAZZ, EQType.ZYCX_CINEMA,
                        EQType.ZYCX_RHYTHM, EQType.ZYCX_POP, EQType.ZYCX_DANCE, EQType.ZYCX_ROCK,
                        EQType.ZYCX_ELECTRONIC, EQType.ZYCX_BASS, EQType.ZYCX_NICAM, EQType.ZYCX_PERSON};
                for (int i = 0; i < 12; i++) {
                    addData(eixtType[i]);
                }
                selectIndex = getItemPosition(currentEq);
                return;
            } else {
                // Only types whose key the headset's function list reports as supported are kept.
                List<EQType> eqTypes = new ArrayList<>();
                for (EQType type : eqType) {
                    if (ZycxHeadSetDataHandler.INSTANCE.functionList.isSupportEq(type.getKey())) {
                        eqTypes.add(type);
                    }
                }
                // The custom type is left out of the rows, while the color and image arrays below
                // are built by EQResourceManager from the supported list.
                for (EQType eq : eqTypes) {
                    if (eq != EQType.ZYCX_CUSTOM) {
                        addData(eq);
                    }
                }
                colors = EQResourceManager.getColors(eqTypes.toArray(new EQType[eqTypes.size()]));
                images = EQResourceManager.getImages(eqTypes.toArray(new EQType[eqTypes.size()]));
            }
        }

        // getItemPosition gives -1 when currentEq is not in the list, so no row shows the check
        // mark.
        selectIndex = getItemPosition(currentEq);
    }

    public void setSelectIndex(int index) {
        selectIndex = index;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    @Override
    protected void convert(BaseViewHolder helper, EQType item) {
        int position = getItemPosition(item);
        // Rows at or beyond colors.length fall back to entry 0. For example, position 6 with six
        // colors uses colors[0]. The image index uses the same colors.length test.
        helper.setBackgroundColor(R.id.cst_parent, colors[position >= colors.length ? 0 : position]);
        helper.setImageResource(R.id.img_eqmode, images[position >= colors.length ? 0 : position]);
        helper.setText(R.id.tv_eqmode, getId(item));
        helper.setVisible(R.id.img_eqmode_checked, position == selectIndex);
    }

    /**
     * Zycx labels come from the type's remark. Other families index the arr_eq_type string array
     * by key, and any key at or past the array's end gets the last entry; for example, key 15 with
     * 12 strings gives conArray[11].
     */
    private String getId(EQType eqt) {
        if (HBManager.getInstance().isZycx()) {
            return eqt.getRemark();
        } else {
            String[] conArray = getContext().getResources().getStringArray(R.array.arr_eq_type);
            if (eqt.getKey() >= conArray.length) {
                return conArray[conArray.length - 1];
            }
            return conArray[eqt.getKey()];
        }
    }
}
