/*
 * Checks the member information screen against the per-test StubServer: the profile fields loaded
 * for the MEMBER account, and editing the ID card number through an input dialog. The dialog cuts
 * input to 18 characters and refuses empty or malformed numbers with a toast and a shake
 * animation. Reopening the screen reloads from the stub, which shows whether a number was saved.
 */
package com.norsalia.users.vip;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.norsalia.users.R;
import com.norsalia.users.StubTestBase;
import com.norsalia.users.activitys.MemberInfoAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MemberInfoTest extends StubTestBase {

    private MemberInfoAct open() throws Exception {
        MemberInfoAct act = Robolectric.buildActivity(MemberInfoAct.class).setup().get();
        // A non-empty name means the member's details have arrived.
        waitFor(() -> ((TextView) act.findViewById(R.id.name_tv)).length() > 0);
        return act;
    }

    private static Dialog idCardDialog(MemberInfoAct act, String text) {
        act.findViewById(R.id.id_card_layout).performClick();
        // The click shows the dialog at once, so the latest dialog can be read without waiting.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.dialog_content_et)).setText(text);
        return dialog;
    }

    private static String idCard(MemberInfoAct act) {
        return ((TextView) act.findViewById(R.id.id_card_tv)).getText().toString();
    }

    @Test
    public void showsMemberAndSavesTheIdCard() throws Exception {
        MemberInfoAct act = open();
        screenshot(act, new File("target/screens/MemberInfoAct.png"));
        assertTrue(texts(act.findViewById(android.R.id.content)).containsAll(Arrays.asList("张晓明", "110101199003074518",
                "13800000001", "北京市朝阳区建国路88号", "可用积分1280分，每100积分可抵1元")));

        Dialog dialog = idCardDialog(act, "32010219851234567X99");
        TextView field = dialog.findViewById(R.id.dialog_content_et);
        // A 20-character input is cut to its first 18 characters.
        assertEquals("32010219851234567X", field.getText().toString());
        dialog.findViewById(R.id.sure_tv).performClick();
        waitFor(() -> !dialog.isShowing());
        assertEquals("32010219851234567X", idCard(act));
        // A newly opened screen loads again from the stub, so this shows the number was saved on
        // the server side.
        assertEquals("32010219851234567X", idCard(open()));
    }

    @Test
    public void idCardDialogRefusesEmptyAndMalformedNumbers() throws Exception {
        MemberInfoAct act = open();
        Dialog dialog = idCardDialog(act, "");
        dialog.findViewById(R.id.sure_tv).performClick();
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
        // An empty input also starts an animation on the field, on top of the toast.
        assertNotNull(dialog.findViewById(R.id.dialog_content_et).getAnimation());
        // The looper is drained so the animation's pending work finishes before the next input.
        shadowOf(Looper.getMainLooper()).idle();

        ((TextView) dialog.findViewById(R.id.dialog_content_et)).setText("12345");
        dialog.findViewById(R.id.sure_tv).performClick();
        waitFor(() -> "身份证号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        // The rejected "12345" was never saved: a reopened screen still shows the original number.
        assertEquals("110101199003074518", idCard(open()));
    }
}
