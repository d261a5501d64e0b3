/*
 * Tests SearchCourseAdapter by joining the shared room as a given role and binding five ShareDoc
 * rows to a RecyclerView in a TKBaseActivity. The tests then read the bound views or click rows. A
 * click that uses a document lands in used through the update-use listener. Folder rows and the
 * more button go to itemClicks through the item-click listener. Room state and
 * RoomSession.isPublishMp3 are static, so leave resets both after each test, and tests call layout
 * again after setLocalFileId or setShareMediaAttrs before reading rows.
 */
package com.zalnotra.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.classroomsdk.bean.ShareDoc;
import com.talkcloud.room.TKRoomManager;
import com.talkcloud.room.entity.RoomUser;
import com.zalnotra.R;
import com.zalnotra.room.RoomClient;
import com.zalnotra.room.RoomSession;
import com.zalnotra.ui.activity.TKBaseActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchCourseAdapterTest {
    /**
     * File ids given to the update-use listener in click order; it stays empty whenever a click is
     * blocked.
     */
    private final List<String> used = new ArrayList<>();
    /**
     * Adapter positions given to the item-click listener, in click order.
     */
    private final List<Integer> itemClicks = new ArrayList<>();
    private SearchCourseAdapter adapter;
    private RecyclerView list;

    @After
    public void leave() {
        TKRoomManager.getInstance().leaveRoom();
        RoomSession.isPublishMp3 = false;
    }

    /**
     * Built through org.json, which accepts the unquoted keys and single-quoted strings used in
     * show.
     */
    private static ShareDoc doc(String json) throws Exception {
        return new ShareDoc(new JSONObject(json));
    }

    /** Joins as that role and lists: the whiteboard, math notes.pdf, song.mp3, a folder, a test courseware. */
    private void show(int role, String extra) throws Exception {
        // Each call builds a new activity and rejoins, which lets one test switch roles. extra is
        // spliced into the pdf row's JSON.
        TKBaseActivity activity = Robolectric.buildActivity(TKBaseActivity.class).setup().get();
        HashMap<String, Object> params = new HashMap<>();
        params.put("serial", "1");
        params.put("userrole", role);
        RoomClient.getInstance().joinRoom(activity, params);
        List<ShareDoc> docs = new ArrayList<>(Arrays.asList(
                doc("{fileid:'0',filetype:'whiteboard',notExists:true}"),
                doc("{fileid:'p1',filename:'math notes',filetype:'pdf',swfpath:'/d/p1.jpg'" + extra + "}"),
                doc("{fileid:'m1',filename:'song',filetype:'mp3',swfpath:'/d/m1.mp3'}"),
                doc("{fileid:'f1',title:'unit 1',isFile:false}"),
                doc("{fileid:'t1',filename:'quiz',filetype:'h5',fileprop:4}")));
        // Rows are fixed by position: 0 whiteboard, 1 pdf, 2 mp3, 3 folder, and 4 an h5 courseware
        // with fileprop 4. Every test addresses rows by these positions.
        adapter = new SearchCourseAdapter(activity, docs, R.layout.tk_item_search_course);
        adapter.setOnUpdateUseUiListener(d -> used.add(d.getFileid()));
        adapter.setOnItemClickListener((a, view, position) -> itemClicks.add(position));
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Forces a 1080x1920 layout so that all five rows get view holders, since
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        layout();
    }

    private void layout() {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private View row(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private TextView text(int position, int id) {
        return row(position).findViewById(id);
    }

    /**
     * Reads back the resource id the preview drawable was created from, so icons compare by
     * R.drawable id.
     */
    private int icon(int position) {
        return shadowOf(((ImageView) row(position).findViewById(R.id.tk_iv_course_pre)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listsDocumentsAndUsesTheClickedFile() throws Exception {
        show(RoomUser.ROLE_TEACHER, "");
        // Marks m1 as the file in local use, so the mp3 row shows the in-use label while the pdf
        // row's state view is gone.
        adapter.setLocalFileId("m1");
        layout();
        assertEquals("白板", text(0, R.id.tk_tv_course_name).getText().toString());
        assertEquals(R.drawable.tk_round_4_fff, icon(0));
        assertEquals("math notes", text(1, R.id.tk_tv_course_name).getText().toString());
        assertEquals("PDF", text(1, R.id.tk_tv_course_type).getText().toString());
        assertEquals(View.GONE, text(1, R.id.tk_tv_course_state).getVisibility());
        assertEquals("使用中", text(2, R.id.tk_tv_course_state).getText().toString());
        assertEquals(R.drawable.tk_course_mp3, icon(2));
        assertEquals(R.drawable.tk_cloud_disk_folder, icon(3));
        assertEquals("TEST", text(4, R.id.tk_tv_course_type).getText().toString());
        assertEquals(R.drawable.tk_test_courseware, icon(4));
        assertEquals(View.GONE, row(0).findViewById(R.id.tk_iv_course_more).getVisibility());

        // As teacher, a click on the pdf row reaches the update-use listener with file id p1.
        row(1).performClick();
        assertEquals(Collections.singletonList("p1"), used);
    }

    @Test
    public void searchKeyIsColouredWhereItFirstStands() throws Exception {
        show(RoomUser.ROLE_TEACHER, "");
        // "note" first stands at index 5 of "math notes", so the coloured span runs from 5 to 9;
        // "song" has no match and gets no spans.
        adapter.setSearchKey("note");
        Spanned name = adapter.onSetKeyColor("math notes");
        ForegroundColorSpan span = name.getSpans(0, name.length(), ForegroundColorSpan.class)[0];
        assertEquals(5, name.getSpanStart(span));
        assertEquals(9, name.getSpanEnd(span));
        assertEquals(0, adapter.onSetKeyColor("song").getSpans(0, 4, Object.class).length);
    }

    @Test
    public void folderRowAndMoreButtonReachTheItemClickListener() throws Exception {
        show(RoomUser.ROLE_TEACHER, "");
        // The folder row and the more button of row 1 reach the item-click listener in that order,
        // and neither uses a document.
        row(3).performClick();
        row(1).findViewById(R.id.tk_iv_course_more).performClick();
        assertEquals(Arrays.asList(3, 1), itemClicks);
        assertEquals(Collections.emptyList(), used);
    }

    @Test
    public void mediaInUseIsReplayedWithItsPauseFlag() throws Exception {
        show(RoomUser.ROLE_TEACHER, "");
        // The mp3 is in use with pause true. While isPublishMp3 is false the click does nothing.
        // Once it is true, the click replays the media with that pause flag instead of using the
        // file.
        adapter.setLocalFileId("m1");
        HashMap<String, Object> attrs = new HashMap<>();
        attrs.put("pause", true);
        adapter.setShareMediaAttrs(attrs);
        layout();
        row(2).performClick();
        assertEquals(Collections.emptyList(), used);
        RoomSession.isPublishMp3 = true;
        row(2).performClick();
        assertEquals(Boolean.TRUE, TKRoomManager.getInstance().mediaPaused);
        assertEquals(Collections.emptyList(), used);
    }

    @Test
    public void guardsKeepTheDocumentFromBeingUsed() throws Exception {
        show(RoomUser.ROLE_TEACHER, "");
        // A student with version 15 in the room blocks the test courseware row with a toast, and
        // the whiteboard row click uses nothing either.
        RoomUser student = new RoomUser("s1", "Ann", RoomUser.ROLE_STUDENT);
        student.setVersion(15);
        TKRoomManager.getInstance().userJoin(student);
        row(4).performClick();
        assertEquals("有学生的版本过低，无法使用该课件，请提醒学生升级", ShadowToast.getTextOfLatestToast());
        row(0).performClick();

        // As parent, the more button is hidden and the pdf click uses nothing.
        show(RoomUser.ROLE_PARENT, "");
        assertEquals(View.GONE, row(1).findViewById(R.id.tk_iv_course_more).getVisibility());
        row(1).performClick();

        // As student after ClassBegin is published, the click uses nothing and never sets
        // mediaPaused.
        show(RoomUser.ROLE_STUDENT, "");
        TKRoomManager.getInstance().pubMsg("ClassBegin", "ClassBegin", "__all", "{}", true, null, null);
        row(1).performClick();
        assertEquals(Collections.emptyList(), used);
        assertNull(TKRoomManager.getInstance().mediaPaused);
    }
}
