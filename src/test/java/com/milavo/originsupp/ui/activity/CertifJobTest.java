/*
 * Robolectric tests that drive the supplier's certification screens against the fake server from
 * AppTestBase, asserting both the widgets and the rows the server stores. A test usually opens
 * MyAuthActivity, taps a row to capture the intent it starts, opens that screen with open(), fills
 * it through type(), tap() and pickImage(), then waits for the stored row and changes its status
 * or reason to play the operator before refreshing or reopening. Every screen started through
 * open() is recorded in opened and torn down after each test. fillPlaceForm writes pickedMarket,
 * which firstMarketId and assertStoredPlaceForm read later, so the form must be filled before its
 * row is checked.
 */
package com.milavo.originsupp.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.milavo.originsupp.AppTestBase;
import com.milavo.originsupp.R;
import com.milavo.originsupp.server.CertifApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Certification jobs: my certifications, personal, enterprise, base, cooperative and
 * geographic-origin product certification. What a screen submits waits for review on the server;
 * the tests stand in for the operator by changing the stored row's status.
 */
public class CertifJobTest extends AppTestBase {

    /** The market name picked in the market list by fillPlaceForm. */
    private String pickedMarket = null;

    /** The screens a test opened, closed after it (they also leave the event bus then). */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    /**
     * Runs before every test, so each one starts logged in as the supplier account defined by
     * AppTestBase.
     */
    @Before
    public void logInSupplier() {
        logIn(SUPPLIER_ACCOUNT);
    }

    @After
    public void closeScreens() {
        // Tears each recorded screen down in Android's own order, pause then stop then destroy, so
        // its lifecycle callbacks run just as they would on a device.
        for (ActivityController<? extends Activity> controller : opened) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished and destroyed
            }
        }
    }

    // ---------------------------------------------------------------- my certifications

    @Test
    public void myCertificationsShowEachStateAndOpenItsScreen() throws Exception {
        // The cooperative row is stored before the list first loads, for member "1", with status
        // "0". The first load therefore shows it as pending, while the rows without a record show
        // their default text.
        JSONObject corp = new JSONObject();
        corp.put("memberId", "1");
        corp.put("corpName", "张三果蔬合作社");
        corp.put("status", "0");
        server.store().insert(CertifApi.CORP, corp);

        MyAuthActivity myAuth = openMyAuth();
        // The row order seen here fixes the positions that click() uses everywhere: 0 personal, 1
        // enterprise, 2 cooperative, 3 geographic origin, 4 base. "null" stands for an empty
        // status text, as rows() writes it.
        assertEquals(Arrays.asList("个人认证|null", "企业认证|未提交认证", "合作社认证|待认证", "地理标志产品认证|null",
                "基地认证|未提交认证"), rows(myAuth));

        // the operator rejects the cooperative certification; a refresh shows it
        corp.put("status", "2");
        // The test changes the very object it inserted and expects the pull to refresh to bring
        // the new status to the screen.
        pullToRefresh(myAuth);
        // row() gives "" while the adapter is being rebuilt, so this poll never reads past the end
        // of a list that is still reloading.
        waitFor(() -> row(myAuth, 2).equals("合作社认证|已驳回"));

        // Each click() takes the intent off the started queue, so the next click's assertions only
        // ever see the screen that click started.
        Intent next = click(myAuth, 0);
        assertEquals(CertificationPersonalActivity.class.getName(), next.getComponent().getClassName());
        next = click(myAuth, 1);
        assertEquals(EnterpriseAuthFirstActivity.class.getName(), next.getComponent().getClassName());
        next = click(myAuth, 2);
        assertEquals(CooperationAuthActivity.class.getName(), next.getComponent().getClassName());
        // The cooperative screen receives the status that was just set, "2", as an extra.
        assertEquals("2", next.getStringExtra("cooperation_auth_status"));
        next = click(myAuth, 3);
        assertEquals(CertificationGeographicActivity.class.getName(), next.getComponent().getClassName());
        next = click(myAuth, 4);
        assertEquals(BaseAuthActivity.class.getName(), next.getComponent().getClassName());
        // With no base row stored, the base screen is told "-1" as its status.
        assertEquals("-1", next.getStringExtra("base_auth_status"));
    }

    @Test
    public void myCertificationsWithoutShopAskForOneFirst() throws Exception {
        // Clearing businessId on the stored member and logging in again gives a session with no
        // shop.
        server.store().find("members", "account", SUPPLIER_ACCOUNT).put("businessId", "");
        logIn(SUPPLIER_ACCOUNT);
        MyAuthActivity myAuth = openMyAuth();
        // Positions 1, 2 and 4 are the enterprise, cooperative and base rows. Each of them shows
        // the "needs a shop" dialog instead of opening its form.
        for (int position : new int[]{1, 2, 4}) {
            ListView list = (ListView) myAuth.findViewById(R.id.my_auth_lv);
            // Passing null as the view and the same number as position and id is enough for the
            // list's item click listener.
            list.performItemClick(null, position, position);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(myAuth.getString(R.string.share_reson1),
                    ((TextView) dialog.findViewById(R.id.dialog_choose_content)).getText().toString());
            // Confirming the dialog starts AddShopActivity. getNextStartedActivity consumes that
            // intent, so the next loop pass checks only its own.
            dialog.findViewById(R.id.dialog_choose_sure).performClick();
            assertEquals(AddShopActivity.class.getName(),
                    Shadows.shadowOf(myAuth).getNextStartedActivity().getComponent().getClassName());
        }
    }

    // ---------------------------------------------------------------- personal

    @Test
    public void personalCertificationIsSubmittedReviewedAndResubmitted() throws Exception {
        MyAuthActivity myAuth = openMyAuth();
        Activity personal = open(click(myAuth, 0));
        // The pause lets the screen finish loading the current certification. With none stored,
        // the submit button stays visible.
        settle(300);
        assertEquals(View.VISIBLE, personal.findViewById(R.id.bt_submit_certification).getVisibility());

        type(personal, R.id.et_real_name, "张三");
        type(personal, R.id.et_idcard, "110101199001011234");
        personal.findViewById(R.id.iv_idcard_front).performClick();
        // The front photo answers request code 1 and the back photo request code 2. pickImage
        // fails if the screen asked with a different code.
        pickImage(personal, 1, "front.png");
        // The label inside the included upload layout switches to the success text only once the
        // upload call has returned.
        waitFor(() -> "上传成功".equals(uploadState(personal, R.id.layout_idcard_front)));
        personal.findViewById(R.id.iv_idcard_back).performClick();
        pickImage(personal, 2, "back.png");
        waitFor(() -> "上传成功".equals(uploadState(personal, R.id.layout_idcard_back)));
        personal.findViewById(R.id.bt_submit_certification).performClick();
        waitFor(() -> server.store().table(CertifApi.CERTIFI).size() == 1);
        JSONObject row = server.store().table(CertifApi.CERTIFI).getJSONObject(0);
        // Type "1" marks a personal certification. The enterprise form further down stores "2" in
        // the same table.
        assertEquals("1", row.getString("type"));
        assertEquals("张三", row.getString("linkMan"));
        assertEquals("110101199001011234", row.getString("idCard"));
        assertEquals("0", row.getString("status"));
        // cardPhotoUrl holds the two uploaded URLs joined by a comma. The name after the last '/',
        // for example "abc.png" from ".../img/abc.png", is the key under which the fake server
        // keeps the file.
        String[] photos = row.getString("cardPhotoUrl").split(",");
        assertEquals(2, photos.length);
        assertNotNull(server.store().file(photos[1].substring(photos[1].lastIndexOf('/') + 1)));
        // The success dialog is found by its tv_content view. Tapping bt_sure on it must finish
        // the form.
        waitFor(() -> shownDialog(R.id.tv_content) != null);
        Dialog done = shownDialog(R.id.tv_content);
        assertEquals(personal.getString(R.string.post_certification_success),
                ((TextView) done.findViewById(R.id.tv_content)).getText().toString());
        done.findViewById(R.id.bt_sure).performClick();
        assertTrue(personal.isFinishing());

        // opened again it shows the submitted certification, read-only
        Activity again = open(click(myAuth, 0));
        // When reopened with a stored status of "0", the screen fills the read-only text views and
        // hides submit.
        waitFor(() -> "张三".equals(text(again, R.id.tv_real_name)));
        assertEquals("110101199001011234", text(again, R.id.tv_idcard));
        assertEquals(again.getString(R.string.submitted_certification), text(again, R.id.tv_state_text));
        assertEquals(View.GONE, again.findViewById(R.id.bt_submit_certification).getVisibility());

        // rejected by the operator it opens for correction with the reason
        row.put("status", "2");
        // Writing the status and ngReason straight onto the stored row stands for the operator
        // rejecting it.
        row.put("ngReason", "身份证照片不清晰");
        Activity fix = open(click(myAuth, 0));
        // A rejected certification reopens in editable form. The rejection reason takes the place
        // of the state text, and the fields are prefilled from the row.
        waitFor(() -> "身份证照片不清晰".equals(text(fix, R.id.tv_state_text)));
        assertEquals("张三", text(fix, R.id.et_real_name));
        type(fix, R.id.et_real_name, "张小三");
        fix.findViewById(R.id.bt_submit_certification).performClick();
        // Resubmitting updates the existing row in place: status back to "0", ngReason emptied,
        // and still a single row in the table.
        waitFor(() -> "0".equals(row.getString("status")));
        assertEquals("张小三", row.getString("linkMan"));
        assertEquals("", row.getString("ngReason"));
        assertEquals(1, server.store().table(CertifApi.CERTIFI).size());
    }

    @Test
    public void personalCertificationRefusesIncompleteForm() throws Exception {
        Activity personal = open(click(openMyAuth(), 0));
        settle(300);
        View submit = personal.findViewById(R.id.bt_submit_certification);
        submit.performClick();
        // Validation runs in a fixed order, each failure showing its own toast: the name first,
        // then the id number being present, then its format, then the front photo.
        assertEquals(personal.getString(R.string.certification_real_name), ShadowToast.getTextOfLatestToast());
        type(personal, R.id.et_real_name, "张三");
        submit.performClick();
        assertEquals(personal.getString(R.string.certification_idcard), ShadowToast.getTextOfLatestToast());
        // A five-digit number is present but badly formed, so it fails the format check. The
        // 18-character number below passes.
        type(personal, R.id.et_idcard, "12345");
        submit.performClick();
        assertEquals(personal.getString(R.string.please_input_the_correct), ShadowToast.getTextOfLatestToast());
        type(personal, R.id.et_idcard, "110101199001011234");
        submit.performClick();
        // The missing-photo message is the please_upload_image format filled with the front-side
        // label. Nothing is sent while any check fails.
        assertEquals(personal.getString(R.string.please_upload_image, personal.getString(R.string.idcard_front)),
                ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.store().table(CertifApi.CERTIFI).size());

        // meanwhile the account was certified from another phone: the server refuses a second one
        personal.findViewById(R.id.iv_idcard_front).performClick();
        pickImage(personal, 1, "front.png");
        personal.findViewById(R.id.iv_idcard_back).performClick();
        pickImage(personal, 2, "back.png");
        waitFor(() -> "上传成功".equals(uploadState(personal, R.id.layout_idcard_front))
                && "上传成功".equals(uploadState(personal, R.id.layout_idcard_back)));
        // The conflicting certification is stored only after both uploads finish and just before
        // submitting. The refusal therefore comes from the server, shown as its toast, and the
        // table keeps only that one row.
        JSONObject other = new JSONObject();
        other.put("memberId", "1");
        other.put("type", "1");
        other.put("status", "0");
        server.store().insert(CertifApi.CERTIFI, other);
        submit.performClick();
        waitFor(() -> "已提交过认证，请勿重复提交".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.store().table(CertifApi.CERTIFI).size());
    }

    /**
     * The enterprise form of the v2 certification. No screen of the app opens it (its opener, which
     * handed it the certification under KEY_CERTIFI_DTO, is not in the code), so it is started as
     * that opener would for a supplier with no certification yet.
     */
    @Test
    public void enterpriseFormOfTheV2CertificationIsSubmitted() throws Exception {
        Activity form = open(new Intent(RuntimeEnvironment.getApplication(), CertificationEnterpriseActivity.class));
        // tap() asserts the button is clickable and visible before pressing it. The first failure
        // reported is the missing enterprise name.
        tap(form, R.id.bt_submit_certification);
        assertEquals(form.getString(R.string.input_certification_enterprise_name), ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_enterprise_name, "张三农业有限公司");
        type(form, R.id.et_representative, "张三");
        type(form, R.id.et_business_license, "91110105MA01ABCD2X");
        type(form, R.id.et_business_code_card, "MA01ABCD-2");
        tap(form, R.id.bt_submit_certification);
        // Once all four text fields are filled, the missing licence photo is the next thing
        // refused.
        assertEquals(form.getString(R.string.please_upload_certification_license_image), ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.iv_business_license).performClick();
        pickImage(form, 1, "licence.png");
        waitFor(() -> "上传成功".equals(uploadState(form, R.id.layout_business_license)));
        tap(form, R.id.bt_submit_certification);
        waitFor(() -> shownDialog(R.id.tv_content) != null);
        // The table was empty before this submission, so index 0 is the row just created. The
        // license field is not among the values checked here.
        JSONObject row = server.store().table(CertifApi.CERTIFI).getJSONObject(0);
        assertEquals("2", row.getString("type"));
        assertEquals("张三农业有限公司", row.getString("companyName"));
        assertEquals("张三", row.getString("linkMan"));
        assertEquals("MA01ABCD-2", row.getString("orgCode"));
        assertEquals("0", row.getString("status"));
    }

    // ---------------------------------------------------------------- enterprise

    @Test
    public void enterpriseCertificationInTwoStepsIsReviewedAndEdited() throws Exception {
        MyAuthActivity myAuth = openMyAuth();
        Activity first = open(click(myAuth, 1));
        type(first, R.id.et_enterprise_name, "张三农业有限公司");
        type(first, R.id.et_representative, "张三");
        type(first, R.id.et_business_license, "91110105MA01ABCD2X");
        first.findViewById(R.id.iv_business_license).performClick();
        pickImage(first, 1, "licence.png");
        waitFor(() -> "上传成功".equals(uploadState(first, R.id.layout_business_license)));
        // The first step sends nothing to the server. It only starts the second step, which the
        // test opens from the started queue.
        tap(first, R.id.bt_next_step);

        Activity second = next(first);
        assertTrue(second instanceof EnterpriseAuthSecondActivity);
        // On this step et_business_code_card holds the representative's id number, and it is
        // stored as idCard.
        type(second, R.id.et_business_code_card, "110101199001011234");
        second.findViewById(R.id.iv_idcard_front).performClick();
        pickImage(second, 1, "front.png");
        waitFor(() -> "上传成功".equals(uploadState(second, R.id.layout_idcard_front)));
        second.findViewById(R.id.iv_idcard_back).performClick();
        pickImage(second, 2, "back.png");
        waitFor(() -> "上传成功".equals(uploadState(second, R.id.layout_idcard_back)));
        tap(second, R.id.bt_submit_certification);
        waitFor(() -> server.store().table(CertifApi.COMPANY).size() == 1);
        JSONObject row = server.store().table(CertifApi.COMPANY).getJSONObject(0);
        assertEquals("张三农业有限公司", row.getString("companyName"));
        assertEquals("张三", row.getString("realName"));
        assertEquals("91110105MA01ABCD2X", row.getString("bzl"));
        assertEquals("110101199001011234", row.getString("idCard"));
        assertEquals(2, row.getString("cardPhotoUrl").split(",").length);
        // The licence photo from the first step is submitted together with the second step, and
        // its file must exist on the fake server.
        assertNotNull(server.store().file(row.getString("bzlPhotoUrl").substring(row.getString("bzlPhotoUrl").lastIndexOf('/') + 1)));
        assertEquals("0", row.getString("status"));
        // No pull to refresh is made here, so the list has to reload by itself once the submission
        // is stored.
        waitFor(() -> row(myAuth, 1).equals("企业认证|待认证"));
        // After submitting, the second step starts MyAuthActivity.
        assertEquals(MyAuthActivity.class.getName(),
                Shadows.shadowOf(second).getNextStartedActivity().getComponent().getClassName());

        // approved by the operator: the detail shows it and offers editing
        row.put("status", "1");
        pullToRefresh(myAuth);
        waitFor(() -> row(myAuth, 1).equals("企业认证|已认证"));
        // An approved enterprise row opens EnterpriseAuthDetailActivity instead of the first step.
        Activity detail = open(click(myAuth, 1));
        assertTrue(detail instanceof EnterpriseAuthDetailActivity);
        waitFor(() -> "张三农业有限公司".equals(text(detail, R.id.enterprise_name)));
        assertEquals("已认证", text(detail, R.id.auth_status));
        assertEquals("91110105MA01ABCD2X", text(detail, R.id.business_license_num));
        assertEquals("张三", text(detail, R.id.representative_name));
        assertEquals("110101199001011234", text(detail, R.id.idcard_num));
        // The title's right text leads to editing: the first step opens again, prefilled from the
        // stored row.
        tap(detail, R.id.base_common_title_right_tv);

        Activity edit = next(detail);
        assertEquals("张三农业有限公司", text(edit, R.id.et_enterprise_name));
        type(edit, R.id.et_enterprise_name, "张三果业有限公司");
        tap(edit, R.id.bt_next_step);
        Activity editSecond = next(edit);
        assertEquals("110101199001011234", text(editSecond, R.id.et_business_code_card));
        tap(editSecond, R.id.bt_submit_certification);
        // Submitting the edit writes to the same row, puts it back to status "0", and creates no
        // second row.
        waitFor(() -> "0".equals(row.getString("status")));
        assertEquals("张三果业有限公司", row.getString("companyName"));
        assertEquals(1, server.store().table(CertifApi.COMPANY).size());
    }

    @Test
    public void enterpriseCertificationRefusesWrongNumbers() throws Exception {
        Activity first = open(click(openMyAuth(), 1));
        type(first, R.id.et_enterprise_name, "张三农业有限公司");
        type(first, R.id.et_representative, "张三");
        type(first, R.id.et_business_license, "9111010");
        // The next-step button is not clickable while the licence photo is missing.
        assertFalse(first.findViewById(R.id.bt_next_step).isClickable());
        first.findViewById(R.id.iv_business_license).performClick();
        pickImage(first, 1, "licence.png");
        waitFor(() -> "上传成功".equals(uploadState(first, R.id.layout_business_license)));
        // With the photo uploaded the button can be pressed. Only then is the seven-character
        // licence number checked and refused, and no screen is started.
        tap(first, R.id.bt_next_step);
        assertEquals(first.getString(R.string.please_enter_the_correct, first.getString(R.string.certification_business_license)),
                ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(first).getNextStartedActivity());

        type(first, R.id.et_business_license, "91110105MA01ABCD2X");
        tap(first, R.id.bt_next_step);
        Activity second = next(first);
        // A ten-digit id number fails the same format check that the personal form applies.
        type(second, R.id.et_business_code_card, "1101011990");
        tap(second, R.id.bt_submit_certification);
        assertEquals(second.getString(R.string.please_input_the_correct), ShadowToast.getTextOfLatestToast());
        // The pause gives any request time to reach the server, so the empty table proves nothing
        // was sent.
        settle(200);
        assertEquals(0, server.store().table(CertifApi.COMPANY).size());
    }

    // ---------------------------------------------------------------- base and cooperative

    @Test
    public void baseCertificationIsSubmittedRejectedAndCorrected() throws Exception {
        MyAuthActivity myAuth = openMyAuth();
        Activity base = open(click(myAuth, 4));
        tap(base, R.id.base_submit_certification);
        // On an empty base form the name is the first field refused.
        assertEquals(base.getString(R.string.input_certification_name), ShadowToast.getTextOfLatestToast());

        // The base screen uses its own view ids and the REQUEST_SELECT_MARKETS code. The
        // cooperative test passes the equivalent ids and REQUEST_SELECT_MARKET.
        String place = fillPlaceForm(base, R.id.base_name_et, "张三苹果基地", R.id.select_base_address_tv,
                R.id.base_detail_address_et, R.id.base_chan_energy_et, R.id.base_certification_license_et,
                R.id.select_base_near_market_tv, BaseAuthActivity.REQUEST_SELECT_MARKETS, R.id.base_business_license_iv);
        tap(base, R.id.base_submit_certification);
        waitFor(() -> server.store().table(CertifApi.BASE).size() == 1);
        JSONObject row = server.store().table(CertifApi.BASE).getJSONObject(0);
        assertStoredPlaceForm(row, "baseName", "张三苹果基地");
        // After a successful submission the base screen finishes itself.
        waitFor(base::isFinishing);
        waitFor(() -> row(myAuth, 4).equals("基地认证|待认证"));

        // rejected by the operator: shown with the reason, then corrected
        row.put("status", "2");
        // Base rows keep their rejection text under "reason", while personal rows use ngReason.
        row.put("reason", "营业执照照片不清晰");
        pullToRefresh(myAuth);
        waitFor(() -> row(myAuth, 4).equals("基地认证|已驳回"));
        // A rejected base opens read-only: name and address in text views, the reason with its
        // prefix, and submit hidden until the title's edit action is tapped.
        Activity again = open(click(myAuth, 4));
        waitFor(() -> "张三苹果基地".equals(text(again, R.id.base_name_tv)));
        assertEquals("已驳回", text(again, R.id.base_certification_status));
        assertEquals("驳回原因：营业执照照片不清晰", text(again, R.id.base_reject_business));
        assertEquals(place, text(again, R.id.select_base_address_tv));
        assertEquals(View.GONE, again.findViewById(R.id.base_submit_certification).getVisibility());
        tap(again, R.id.base_common_title_right_tv);
        type(again, R.id.base_chan_energy_et, "800吨");
        tap(again, R.id.base_submit_certification);
        // The resubmission updates the same row. The new capacity goes to units, reason is
        // emptied, and the place fields stay as first stored.
        waitFor(() -> "0".equals(row.getString("status")));
        assertEquals("800吨", row.getString("units"));
        assertEquals("", row.getString("reason"));
        assertStoredPlaceForm(row, "baseName", "张三苹果基地");
        waitFor(() -> row(myAuth, 4).equals("基地认证|待认证"));
    }

    @Test
    public void cooperativeCertificationIsSubmittedAndApproved() throws Exception {
        MyAuthActivity myAuth = openMyAuth();
        Activity corp = open(click(myAuth, 2));
        // As in the base form, an empty cooperative form is refused starting with its name.
        tap(corp, R.id.bt_submit_certification);
        assertEquals(corp.getString(R.string.input_certification_name), ShadowToast.getTextOfLatestToast());

        String place = fillPlaceForm(corp, R.id.cooperation_name_et, "张三果蔬合作社", R.id.select_address_tv,
                R.id.detail_address_et, R.id.chan_energy_et, R.id.certification_license_et,
                R.id.select_near_market_tv, CooperationAuthActivity.REQUEST_SELECT_MARKET, R.id.iv_business_license);
        tap(corp, R.id.bt_submit_certification);
        waitFor(() -> server.store().table(CertifApi.CORP).size() == 1);
        JSONObject row = server.store().table(CertifApi.CORP).getJSONObject(0);
        assertStoredPlaceForm(row, "corpName", "张三果蔬合作社");
        waitFor(() -> row(myAuth, 2).equals("合作社认证|待认证"));

        // approved by the operator
        row.put("status", "1");
        pullToRefresh(myAuth);
        waitFor(() -> row(myAuth, 2).equals("合作社认证|已认证"));
        // An approved cooperative opens read-only. The region text matches what the picker filled
        // in, and the title offers editing.
        Activity approved = open(click(myAuth, 2));
        waitFor(() -> "张三果蔬合作社".equals(text(approved, R.id.cooperation_name_tv)));
        assertEquals("已认证", text(approved, R.id.certification_status));
        assertEquals(place, text(approved, R.id.select_address_tv));
        assertEquals("500吨", text(approved, R.id.chan_energy_tv));
        assertEquals("编辑", text(approved, R.id.base_common_title_right_tv));
    }

    // ---------------------------------------------------------------- geographic origin

    @Test
    public void geographicCertificationIsAddedRejectedAndEdited() throws Exception {
        MyAuthActivity myAuth = openMyAuth();
        Activity geo = open(click(myAuth, 3));
        // On the geographic list screen the title's right text opens an empty
        // CertifGeogragEditActivity.
        tap(geo, R.id.base_common_title_right_tv);
        Activity edit = next(geo);
        assertTrue(edit instanceof CertifGeogragEditActivity);
        tap(edit, R.id.certif_geog_submit_tv);
        assertEquals(edit.getString(R.string.please_select_product), ShadowToast.getTextOfLatestToast());

        // the product, from the supplier's goods
        edit.findViewById(R.id.certif_geograg_edit_good_name_tv).performClick();
        // The chooser intent appears in both the for-result queue and the started queue. The
        // second read drains the started queue, so a later next() does not pick up this intent.
        ShadowActivity.IntentForResult chooser = Shadows.shadowOf(edit).getNextStartedActivityForResult();
        Shadows.shadowOf(edit).getNextStartedActivity();
        Activity choose = open(chooser.intent);
        ListView goods = (ListView) choose.findViewById(R.id.choose_good_lv);
        waitFor(() -> goods.getAdapter() != null && goods.getAdapter().getCount() > 0);
        // The product record is copied before the choice is made, so the later assertions compare
        // against the values that were on the server at that moment.
        JSONObject chosen = (JSONObject) server.store().find("products", "productName", productName(goods, 0)).clone();
        goods.performItemClick(null, 0, 0);
        // Robolectric does not pass results between the separately built screens, so the chooser's
        // result code and intent are handed to the form by hand.
        Shadows.shadowOf(edit).receiveResult(chooser.intent, Shadows.shadowOf(choose).getResultCode(),
                Shadows.shadowOf(choose).getResultIntent());
        assertEquals(chosen.getString("productName"), text(edit, R.id.certif_geograg_edit_good_name_tv));

        type(edit, R.id.certif_geograg_edit_product_num_et, "1000吨");
        tap(edit, R.id.certif_geog_submit_tv);
        assertEquals(edit.getString(R.string.please_choose_certification_orignation), ShadowToast.getTextOfLatestToast());
        tap(edit, R.id.certif_geograg_edit_orignation_choose_tv);
        Dialog orgs = shownDialog(R.id.org_listview);
        orgs.findViewById(R.id.bt_sure).performClick();
        // Confirming the organisation dialog with nothing selected gives a toast and leaves the
        // dialog open.
        assertEquals("请选择认证机构", ShadowToast.getTextOfLatestToast());
        android.support.v7.widget.RecyclerView orgList = (android.support.v7.widget.RecyclerView) orgs.findViewById(R.id.org_listview);
        // RecyclerView binds its rows asynchronously, so the test waits until a holder exists for
        // position 1 before clicking it. The row stored later shows which organisation that
        // position stands for.
        waitFor(() -> orgList.findViewHolderForAdapterPosition(1) != null);
        orgList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.market_item_ll).performClick();
        orgs.findViewById(R.id.bt_sure).performClick();
        assertFalse(orgs.isShowing());
        type(edit, R.id.certif_geograg_edit_product_tag_et, "烟台苹果");

        // a certificate number: one with a comma is refused
        View addNo = gridItem(edit, R.id.certif_geograg_edit_series_gv, 0);
        addNo.findViewById(R.id.item_centification_series_add_tv).performClick();
        Dialog number = shownDialog(R.id.et_main_product_name);
        ((EditText) number.findViewById(R.id.et_main_product_name)).setText("GI,2024");
        number.findViewById(R.id.bt_sure).performClick();
        assertEquals("输入框不能出现特殊符号", ShadowToast.getTextOfLatestToast());
        ((EditText) number.findViewById(R.id.et_main_product_name)).setText("GI-2024-0086");
        number.findViewById(R.id.bt_sure).performClick();
        assertFalse(number.isShowing());

        tap(edit, R.id.certif_geog_submit_tv);
        assertEquals(edit.getString(R.string.please_add_signs_image), ShadowToast.getTextOfLatestToast());
        // the mark picture, cropped and handed back by the goods image picker
        gridItem(edit, R.id.certif_geograg_edit_mark_pic_gv, 0).findViewById(R.id.item_mark_pic_add_iv).performClick();
        // The mark picture goes through ImageGoodsSelectActivity, not the file picker. Its started
        // intent is drained as it was for the product chooser.
        ShadowActivity.IntentForResult picker = Shadows.shadowOf(edit).getNextStartedActivityForResult();
        Shadows.shadowOf(edit).getNextStartedActivity();
        assertEquals(ImageGoodsSelectActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The picker's answer is the cropped image as a Base64 string under "byteArray", not a
        // file path. The form decodes it before the grid grows.
        Intent cropped = new Intent();
        cropped.putExtra("byteArray", android.util.Base64.encodeToString(
                java.nio.file.Files.readAllBytes(imageFile("mark.png").toPath()), android.util.Base64.DEFAULT));
        Shadows.shadowOf(edit).receiveResult(picker.intent, Activity.RESULT_OK, cropped);
        // The grid count reaching 2 means the decoded picture has been added to the mark picture
        // grid.
        waitFor(() -> ((android.widget.GridView) edit.findViewById(R.id.certif_geograg_edit_mark_pic_gv)).getAdapter().getCount() == 2);
        type(edit, R.id.certif_geograg_edit_qy_name_et, "张三农业有限公司");
        type(edit, R.id.certif_geograg_edit_brand_et, "张三果园");
        tap(edit, R.id.certif_geog_submit_tv);

        waitFor(() -> server.store().table(CertifApi.PROD).size() == 1);
        JSONObject row = server.store().table(CertifApi.PROD).getJSONObject(0);
        // The stored productId is the id of the product read before the choice, which ties the
        // grid selection to the server record.
        assertEquals(chosen.getString("id"), row.getString("productId"));
        assertEquals("1000吨", row.getString("units"));
        assertEquals(edit.getString(R.string.org_nongye), row.getString("certifOrg"));
        assertEquals("烟台苹果", row.getString("signs"));
        assertEquals("GI-2024-0086", row.getString("certifNo"));
        assertNotNull(server.store().file(row.getString("specialImg").substring(row.getString("specialImg").lastIndexOf('/') + 1)));
        assertEquals("张三农业有限公司", row.getString("companyName"));
        assertEquals("0", row.getString("status"));
        // After a successful submission the edit screen starts CertificationGeographicActivity.
        assertEquals(CertificationGeographicActivity.class.getName(),
                Shadows.shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        // Tab 0 of the list screen opened at the start already shows the new record, without being
        // reopened.
        ListView having = tabList(geo, 0);
        waitFor(() -> having.getAdapter().getCount() == 1);
        assertEquals(chosen.getString("productName"), listText(having, 0, R.id.item_certification_geog_title_tv));
        assertEquals("标志名称：烟台苹果", listText(having, 0, R.id.item_certification_geog_name_tv));

        // rejected by the operator: the rejected tab shows the reason and the record is corrected
        row.put("status", "2");
        row.put("reason", "证书编号有误");
        // Two comma-joined numbers let the test check their display order and the deletion of one
        // of them.
        row.put("certifNo", "GI-2024-0085,GI-2024-0086");
        // A freshly opened list sorts the rejected record into tab 2 and leaves tab 0 empty.
        Activity lists = open(click(myAuth, 3));
        ListView rejected = tabList(lists, 2);
        waitFor(() -> rejected.getAdapter().getCount() == 1);
        assertEquals("证书编号有误", listText(rejected, 0, R.id.item_certification_geog_msg_tv));
        assertEquals(0, tabList(lists, 0).getAdapter().getCount());
        // Tapping a rejected item opens the edit screen with the reason shown. The title action
        // must be tapped before the fields can be changed.
        rejected.performItemClick(null, 0, 0);
        Activity fix = next(lists);
        assertEquals("未通过原因：证书编号有误", text(fix, R.id.certif_geograg_edit_reject_tv));
        assertEquals("烟台苹果", text(fix, R.id.certif_geograg_edit_product_tag_et));
        tap(fix, R.id.base_common_title_right_tv);
        // the numbers show in their stored order, and the first one shown is the one deleted
        View firstNo = gridItem(fix, R.id.certif_geograg_edit_series_gv, 0);
        // The first grid cell shows the first number in stored order. Deleting it asks for
        // confirmation first.
        assertEquals("GI-2024-0085", text(firstNo, R.id.item_centification_series_tv));
        firstNo.findViewById(R.id.item_centification_series_del_iv).performClick();
        shownDialog(R.id.dialog_choose_sure).findViewById(R.id.dialog_choose_sure).performClick();
        type(fix, R.id.certif_geograg_edit_product_tag_et, "烟台红富士");
        tap(fix, R.id.certif_geog_submit_tv);
        waitFor(() -> "0".equals(row.getString("status")));
        assertEquals("烟台红富士", row.getString("signs"));
        // After the deletion only the second number remains, and it is stored without a comma.
        assertEquals("GI-2024-0086", row.getString("certifNo"));
        assertEquals(1, server.store().table(CertifApi.PROD).size());

        // approved by the operator: listed under 已认证
        row.put("status", "1");
        // A status of "1" puts the record under tab 1, and the rejected tab becomes empty.
        Activity approved = open(click(myAuth, 3));
        waitFor(() -> tabList(approved, 1).getAdapter().getCount() == 1);
        assertEquals("标志名称：烟台红富士", listText(tabList(approved, 1), 0, R.id.item_certification_geog_name_tv));
        assertEquals(0, tabList(approved, 2).getAdapter().getCount());
    }

    // ---------------------------------------------------------------- helpers

    private MyAuthActivity openMyAuth() throws Exception {
        MyAuthActivity myAuth = (MyAuthActivity) open(new Intent(RuntimeEnvironment.getApplication(), MyAuthActivity.class));
        // The list always settles at the five certification kinds. Waiting for all five keeps
        // click() positions valid.
        waitFor(() -> ((ListView) myAuth.findViewById(R.id.my_auth_lv)).getAdapter().getCount() == 5);
        return myAuth;
    }

    /**
     * Fills a base or cooperative form as a user does: name, region from the location picker,
     * address, capacity, licence number, the first market from the market list and the licence
     * photo. Gives the region text the picker put in.
     */
    private String fillPlaceForm(Activity form, int nameId, String name, int placeId, int addressId, int unitsId,
                                 int licenceId, int marketsId, int marketsRequest, int photoId) throws Exception {
        // Each step is checked where the screen validates it. Later steps depend on the earlier
        // ones, such as the region text being non-empty before the markets are picked.
        type(form, nameId, name);
        form.findViewById(placeId).performClick();
        // The region picker is a PopupWindow owned by the application, not a dialog, so the test
        // polls the application shadow until it is showing.
        waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // Confirming without scrolling keeps the picker's default region. Its exact text is
        // returned for comparison, not assumed.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btnSubmit).performClick();
        String place = text(form, placeId);
        assertFalse(place.isEmpty());
        type(form, addressId, "栖霞市松山镇");
        type(form, unitsId, "500吨");
        type(form, licenceId, "92370686MA3C1234X5");

        form.findViewById(marketsId).performClick();
        ShadowActivity.IntentForResult request = Shadows.shadowOf(form).getNextStartedActivityForResult();
        // Drains the same intent from the started queue. Without this, the open() or next() that
        // follows would receive the market screen intent.
        Shadows.shadowOf(form).getNextStartedActivity();
        assertEquals(MarketInfoActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(marketsRequest, request.requestCode);
        Activity markets = open(request.intent);
        android.support.v7.widget.RecyclerView list =
                (android.support.v7.widget.RecyclerView) markets.findViewById(R.id.market_info_rv);
        tap(markets, R.id.sure_select);
        // Confirming with no market selected shows a toast and leaves the market screen open.
        assertEquals("请选择临近市场", ShadowToast.getTextOfLatestToast());
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        View market = list.findViewHolderForAdapterPosition(0).itemView;
        // The name shown in the first row is saved in pickedMarket, so firstMarketId can find its
        // id on the server afterwards.
        pickedMarket = ((TextView) market.findViewById(R.id.market_name)).getText().toString();
        market.findViewById(R.id.market_item_ll).performClick();
        tap(markets, R.id.sure_select);
        // A valid selection finishes the market screen. Its result is then delivered to the form
        // by hand, as with the other pickers.
        assertTrue(markets.isFinishing());
        Shadows.shadowOf(form).receiveResult(request.intent, Shadows.shadowOf(markets).getResultCode(),
                Shadows.shadowOf(markets).getResultIntent());

        form.findViewById(photoId).performClick();
        // Both place forms ask for the licence photo with request code 1 and show its upload state
        // in layout_business_license.
        pickImage(form, 1, "licence.png");
        waitFor(() -> "上传成功".equals(uploadState(form, R.id.layout_business_license)));
        return place;
    }

    private void assertStoredPlaceForm(JSONObject row, String nameField, String name) {
        // Province and city only need to be non-empty, since they come from the picker's default.
        // Address, licence number and capacity are exactly what fillPlaceForm typed.
        assertEquals(name, row.getString(nameField));
        assertFalse(row.getString("province").isEmpty());
        assertFalse(row.getString("city").isEmpty());
        assertEquals("栖霞市松山镇", row.getString("address"));
        assertEquals("92370686MA3C1234X5", row.getString("bzl"));
        // markets must be the id of the one market chosen, which needs pickedMarket set by an
        // earlier fillPlaceForm in the same test.
        assertEquals(firstMarketId(), row.getString("markets"));
        String photo = row.getString("bzlPhotoUrl");
        assertNotNull(server.store().file(photo.substring(photo.lastIndexOf('/') + 1)));
    }

    /** The id of the market picked in the market list. */
    private String firstMarketId() {
        // Looks up the member market by the name recorded in pickedMarket and returns its id.
        return server.store().find("markets", "marketName", pickedMarket).getString("id");
    }

    /** A row of a list or grid as the screen's adapter makes it. */
    private static View gridItem(Activity activity, int gridId, int position) {
        android.widget.AdapterView<?> grid = (android.widget.AdapterView<?>) activity.findViewById(gridId);
        // A null convertView makes the adapter build a fresh row from its data, so the result does
        // not depend on which rows are currently laid out on screen.
        return grid.getAdapter().getView(position, null, grid);
    }

    private static String listText(ListView list, int position, int viewId) {
        // Builds a new row view for the position, as gridItem does, and reads one TextView from
        // it.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(viewId)).getText().toString();
    }

    private static String productName(ListView goods, int position) {
        return listText(goods, position, R.id.item_choose_good_name_tv);
    }

    /** The list of a tab of the geographic-origin certifications (0 having, 1 had, 2 rejected). */
    private static ListView tabList(Activity geo, int tab) {
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) geo.findViewById(R.id.certifi_geog_vp);
        // Takes the fragment the pager's adapter returns for the tab index. That fragment must
        // already have a view, or getView() gives nothing to search.
        android.support.v4.app.Fragment page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        return (ListView) page.getView().findViewById(R.id.fragment_certification_geog_lv);
    }

    /** Starts the screen an intent names, as AppTestBase.launch does, and keeps it to close it. */
    private Activity open(Intent intent) {
        try {
            // The class comes from the intent's component, so any intent taken from the started
            // queue can be opened, with its extras passed on through buildActivity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            // The controller is recorded before setup() runs, so a screen whose setup throws is
            // still destroyed after the test.
            opened.add(controller);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            // A component that names no loadable class fails the test as an assertion, not as a
            // checked exception.
            throw new AssertionError(e);
        }
    }

    /** Starts the screen the last started intent of this one names. */
    private Activity next(Activity from) {
        // Consumes the next intent from the started queue. The earlier drains of for-result
        // intents keep this from returning a picker's intent.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        return open(intent);
    }

    /** A row of my certifications as "name|status", "" while the list reloads. */
    private static String row(MyAuthActivity myAuth, int position) {
        List<String> rows = rows(myAuth);
        // Returns "" instead of throwing when the position is not there yet. This lets waitFor
        // keep polling while the list reloads.
        return rows.size() > position ? rows.get(position) : "";
    }

    /** Each row of my certifications as "name|status". */
    private static List<String> rows(MyAuthActivity myAuth) {
        ListView list = (ListView) myAuth.findViewById(R.id.my_auth_lv);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            CharSequence status = ((TextView) row.findViewById(R.id.auth_status)).getText();
            // An empty status is written as "null". For example, a personal row with no status
            // text becomes "个人认证|null".
            rows.add(((TextView) row.findViewById(R.id.auth_name)).getText() + "|"
                    + (status.length() == 0 ? "null" : status));
        }
        return rows;
    }

    private static void pullToRefresh(MyAuthActivity myAuth) throws Exception {
        com.cjj.MaterialRefreshLayout layout = (com.cjj.MaterialRefreshLayout) myAuth.findViewById(R.id.my_auth_mrl);
        // autoRefresh fires the layout's refresh listener as a pull gesture would. The short
        // settle only lets the reload start, and callers wait for the rows they expect.
        layout.autoRefresh();
        settle(200);
    }

    /** Taps a row of my certifications and gives the screen it opens. */
    private static Intent click(MyAuthActivity myAuth, int position) throws Exception {
        // The list may be reloading, for instance right after a refresh, so the click waits until
        // all five rows exist again.
        waitFor(() -> ((ListView) myAuth.findViewById(R.id.my_auth_lv)).getAdapter().getCount() == 5);
        ListView list = (ListView) myAuth.findViewById(R.id.my_auth_lv);
        list.performItemClick(null, position, position);
        // Tapping a row must start a screen. Its intent is taken off the queue and returned
        // without being opened, so callers can inspect its extras first.
        Intent next = Shadows.shadowOf(myAuth).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    /** Taps a button as a user can: only while it is clickable. */
    private static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        // A hidden or unclickable button fails the test here, whereas a direct performClick would
        // call its listener anyway.
        assertTrue(view.isClickable() && view.getVisibility() == View.VISIBLE);
        view.performClick();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String uploadState(Activity activity, int layoutId) {
        // Each upload area includes a layout whose tv_text shows its state, such as the success
        // text checked by the tests.
        return ((TextView) activity.findViewById(layoutId).findViewById(R.id.tv_text)).getText().toString();
    }

    /** A small picture file on the device, as the camera or gallery leaves one. */
    static File imageFile(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // A 40×30 RGB PNG with one diagonal stroke: the pixel in column x is set on row x % 30, so
        // x = 31 lands on row 1. Reusing a name overwrites the earlier file in the cache
        // directory.
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) {
            image.setRGB(x, x % 30, 0x3366cc);
        }
        ImageIO.write(image, "png", file);
        return file;
    }

    /**
     * Checks the screen opened the image picker for this request code and answers it as the
     * picker does: the chosen file paths under "data".
     */
    static void pickImage(Activity activity, int requestCode, String name) throws Exception {
        // The screen must have asked ImageSelectActivity for a result with exactly this request
        // code, for example 2 for the back of the id card.
        ShadowActivity.IntentForResult picker = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(picker);
        assertEquals(ImageSelectActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(requestCode, picker.requestCode);
        Intent data = new Intent();
        data.putStringArrayListExtra(ImageSelectActivity.DATA,
                new ArrayList<>(Arrays.asList(imageFile(name).getAbsolutePath())));
        // Drains the picker's copy from the started queue before the result is delivered, so
        // next() and click() never see the picker.
        Shadows.shadowOf(activity).getNextStartedActivity();
        Shadows.shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, data);
    }

    /** The dialog on screen that holds a view with this id, or null. */
    static Dialog shownDialog(int viewId) {
        // Returns the first dialog that is still showing and contains the view. Closed dialogs are
        // skipped, so a null result works as a waitFor condition.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                return dialog;
            }
        }
        return null;
    }
}
