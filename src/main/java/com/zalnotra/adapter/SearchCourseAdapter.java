/*
 * Binds share documents, folders and media into rows of a course search list, giving each row a
 * name with the search key coloured, a type badge, a thumbnail, an "in use" label, a more button
 * and a click handler. The setters store state that is read only when rows are bound: the search
 * key, the used-file id, the media id in use, the media attributes, the page kind and the selected
 * type. A click on a file hands the item to the OnUpdateUseUiListener and redraws every row so the
 * "in use" label moves. A click on a folder goes to the base item-click listener. setLocalFileId
 * and setWhiteBroad redraw the list themselves; the other setters take effect on the next bind.
 */
package com.zalnotra.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import com.classroomsdk.bean.ShareDoc;
import com.classroomsdk.manage.SharePadMgr;
import com.classroomsdk.manage.WhiteBoardManager;
import com.classroomsdk.thirdpartysource.glide.Glide;
import com.classroomsdk.thirdpartysource.glide.load.resource.bitmap.CenterCrop;
import com.classroomsdk.thirdpartysource.glide.request.RequestOptions;
import com.classroomsdk.tools.VersionJudgeUtil;
import com.classroomsdk.utils.TKLog;
import com.zalnotra.R;
import com.zalnotra.room.RoomSession;
import com.zalnotra.tools.RoundBitmapTransformation;
import com.zalnotra.tools.TKToast;
import com.zalnotra.ui.activity.TKBaseActivity;
import com.zalnotra.ui.dialog.CourseDialog;
import com.zalnotra.utils.TKUserUtil;
import com.talkcloud.room.TKRoomManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchCourseAdapter extends BaseRecyclerViewAdapter<ShareDoc> {
    /**
     * Hides the more button when it is 0 and the adapter is on a secondary page.
     */
    private int selectedType;
    /**
     * When true, the "in use" label follows only the current whiteboard file and the local media
     * id, and usedFileId is ignored.
     */
    private boolean hasUsedFileId;
    private String usedFileId;
    private String searchKey;
    private CourseDialog.OnUpdateUseUiListener listener;
    /**
     * Fileid of the media in use, or "-1" when the constructor finds no current media doc. Clicks
     * on media rows and setLocalFileId change it.
     */
    private String localfileid = "-1";
    private boolean isShowCb = false;
    private boolean osShowCb = false;
    /**
     * Built once in the constructor and used only for thumbnails of fileprop 2 documents.
     */
    private final RequestOptions options;
    /**
     * Read only for its "pause" entry, when the media already in use is clicked again.
     */
    private Map<String, Object> shareMediaAttrs;
    private boolean isSecondaryPage;
    private Bitmap whiteBoardBitmap;

    public SearchCourseAdapter(Context context, List<ShareDoc> data, int layoutId) {
        super(context, data, layoutId);
        // Seeds the media id from the whiteboard manager, so a media file already playing is
        // labelled "in use" on the first bind.
        if (WhiteBoardManager.getInstance().getCurrentMediaDoc() != null) {
            localfileid = WhiteBoardManager.getInstance().getCurrentMediaDoc().getFileid();
        }

        options = new RequestOptions().placeholder(R.drawable.tk_course_pre_default)
                .error(R.drawable.tk_course_pre_default)
                .transforms(new CenterCrop(), new RoundBitmapTransformation(4, 4));
    }

    public void setSecondaryPage(boolean isSecondaryPage) {
        this.isSecondaryPage = isSecondaryPage;
    }

    public void setUsedFileId(boolean hasUsedFileId, String usedfileid) {
        this.hasUsedFileId = hasUsedFileId;
        this.usedFileId = usedfileid;
    }

    /**
     * Returns true only when the manager's folder id list holds the id; a null or empty list
     * counts as not used.
     */
    private boolean isUseFileFolder(String fileid) {
        ArrayList<String> folderIdList = WhiteBoardManager.getInstance().getFileFolderIdList();
        if (folderIdList == null || folderIdList.isEmpty() || !folderIdList.contains(fileid)) {
            return false;
        }
        return true;
    }

    public void setSelectedType(int selectedType) {
        this.selectedType = selectedType;
    }

    @Override
    protected void onBindData(final RecyclerViewHolder holder,
                              final ShareDoc item,
                              int position) {
        // Holders are recycled, so the icon, size text and scale type are reset before the
        // branches below change only some of them.
        holder.getImageView(R.id.tk_iv_course_pre).setImageResource(R.drawable.tk_cloud_course_file_default);
        holder.getTextView(R.id.tk_tv_file_size).setVisibility(View.GONE);
        holder.getImageView(R.id.tk_iv_course_pre).setScaleType(ImageView.ScaleType.FIT_XY);
        // The type badge shows only for an existing item with a non-empty filetype.
        holder.getTextView(R.id.tk_tv_course_type).setVisibility(!item.isNotExists() && !TextUtils.isEmpty(item.getFiletype()) && !TextUtils.isEmpty(item.getFiletype().toUpperCase()) ? View.VISIBLE : View.GONE);
        // A file that does not exist shows the share-pad string instead of its name. Files use the
        // filename and folders the title, coloured only when a search key is set.
        if (item.isFile()) {
            if (item.isNotExists()) {
                holder.getTextView(R.id.tk_tv_course_name).setText(mContext.getResources().getString(R.string.share_pad));
            } else {
                holder.getTextView(R.id.tk_tv_course_name).setText(TextUtils.isEmpty(searchKey) ? item.getFilename() : onSetKeyColor(item.getFilename()));
            }
        } else {
            holder.getTextView(R.id.tk_tv_course_name).setText(TextUtils.isEmpty(searchKey) ? item.getTitle() : onSetKeyColor(item.getTitle()));
        }
        if (item.getFiletype() != null) {
            holder.getTextView(R.id.tk_tv_course_type).setText(item.getFiletype().toUpperCase());
        }
        // Three rules decide the "in use" label. With hasUsedFileId, it marks the file that is
        // current on the whiteboard or the media matching localfileid. With a non-empty
        // usedFileId, only a folder row with that id is marked. Otherwise, it marks the current
        // file, any folder in the manager's folder list, or the matching media.
        if (hasUsedFileId) {
            if ((item.isFile() && TextUtils.equals(item.getFileid(), WhiteBoardManager.getInstance().getCurrentFileDoc().getFileid()))
                    || (item.getIsMedia() && TextUtils.equals(item.getFileid(), localfileid))) {
                holder.getTextView(R.id.tk_tv_course_state).setVisibility(View.VISIBLE);
                holder.getTextView(R.id.tk_tv_course_state).setText(R.string.tk_tv_course_inuse);
                holder.getTextView(R.id.tk_tv_course_state).setBackgroundColor(Color.TRANSPARENT);
                holder.getTextView(R.id.tk_tv_course_state).setTextColor(mContext.getResources().getColor(R.color.tk_course_state));
            } else {
                holder.getTextView(R.id.tk_tv_course_state).setVisibility(View.GONE);
            }
        } else {
            if (!TextUtils.isEmpty(usedFileId)) {
                if (!item.isFile() && item.getFileid().equals(usedFileId)) {
                    holder.getTextView(R.id.tk_tv_course_state).setVisibility(View.VISIBLE);
                    holder.getTextView(R.id.tk_tv_course_state).setText(R.string.tk_tv_course_inuse);
                    holder.getTextView(R.id.tk_tv_course_state).setBackgroundColor(Color.TRANSPARENT);
                    holder.getTextView(R.id.tk_tv_course_state).setTextColor(mContext.getResources().getColor(R.color.tk_course_state));
                } else {
                    holder.getTextView(R.id.tk_tv_course_state).setVisibility(View.GONE);
                }
            } else {
                if ((item.isFile() && TextUtils.equals(item.getFileid(), WhiteBoardManager.getInstance().getCurrentFileDoc().getFileid()))
                        || (!item.isFile() && isUseFileFolder(item.getFileid())) || (item.getIsMedia() && TextUtils.equals(item.getFileid(), localfileid))) {
                    holder.getTextView(R.id.tk_tv_course_state).setVisibility(View.VISIBLE);
                    holder.getTextView(R.id.tk_tv_course_state).setText(R.string.tk_tv_course_inuse);
                    holder.getTextView(R.id.tk_tv_course_state).setBackgroundColor(Color.TRANSPARENT);
                    holder.getTextView(R.id.tk_tv_course_state).setTextColor(mContext.getResources().getColor(R.color.tk_course_state));
                } else {
                    holder.getTextView(R.id.tk_tv_course_state).setVisibility(View.GONE);
                }
            }

        }
        // Picks the thumbnail by filetype; the cast in the video case needs mContext to be a
        // TKBaseActivity.
        if (item.isFile()) {
            switch (item.getFiletype()) {
                case "mp3":
                    holder.getImageView(R.id.tk_iv_course_pre).setImageResource(R.drawable.tk_course_mp3);
                    break;
                case "mp4":
                case "wav":
                case "wmv":
                    // The isDestroyed check stops an image load from starting for a destroyed
                    // activity. The path is split on every dot and the first piece is kept. For
                    // example, "/v/clip.mp4" gives "/v/clip-1.jpg", fetched over https from the
                    // document server. The item's tailor string is the query when present;
                    // otherwise a fixed 276x160 centre-crop query is used.
                    if (item.getSwfpath().contains(".") && !((TKBaseActivity) mContext).isDestroyed()) {
                        String[] str = item.getSwfpath().split("\\.");
                        String path = str[0] + "-1.jpg";
                        if (!TextUtils.isEmpty(item.getTailor())) {
                            Glide.with(mContext)
                                    .load("https://" + SharePadMgr.getInstance().getDocServerAddr() + path + "?" + item.getTailor())
                                    .into(holder.getImageView(R.id.tk_iv_course_pre));
                        } else {
                            Glide.with(mContext)
                                    .load("https://" + SharePadMgr.getInstance().getDocServerAddr() + path + "?imageMogr2/gravity/center/crop/276x160")
                                    .into(holder.getImageView(R.id.tk_iv_course_pre));
                        }
                    }
                    break;
                case "zip":
                    holder.getImageView(R.id.tk_iv_course_pre).setImageResource(R.drawable.tk_course_zip);
                    break;
                default:
                    // fileprop 2 shows the zip icon centred while the image from getDocThumb(1)
                    // loads with the rounded options. fileprop 4 relabels the badge "TEST", and
                    // fileprop 3 keeps the zip icon.
                    if (item.getFileprop() == 2) {

                        holder.getImageView(R.id.tk_iv_course_pre).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        holder.getImageView(R.id.tk_iv_course_pre).setImageResource(R.drawable.tk_course_zip);
                        String courseImageUrl = item.getDocThumb(1);
                        TKLog.i("courseImageUrl", courseImageUrl);

                        Glide.with(mContext).load(courseImageUrl).apply(options).into(holder.getImageView(R.id.tk_iv_course_pre));
                    } else if (item.getFileprop() == 4) {
                        holder.getTextView(R.id.tk_tv_course_type).setText("TEST");
                        holder.getImageView(R.id.tk_iv_course_pre).setImageResource(R.drawable.tk_test_courseware);
                    } else if (item.getFileprop() == 3) {
                        holder.getImageView(R.id.tk_iv_course_pre).setImageResource(R.drawable.tk_course_zip);
                    } else if (item.isNotExists()) {
                        holder.getImageView(R.id.tk_iv_course_pre).setImageResource(R.drawable.tk_round_4_fff);
                    } else if (item.getSwfpath().contains(".") && !((TKBaseActivity) mContext).isDestroyed()) {
                        String[] str = item.getSwfpath().split("\\.");
                        String path = str[0] + "-1." + str[1];
                        if (!TextUtils.isEmpty(item.getTailor())) {
                            Glide.with(mContext)
                                    .load("https://" + SharePadMgr.getInstance().getDocServerAddr() + path + "?" + item.getTailor())
                                    .into(holder.getImageView(R.id.tk_iv_course_pre));
                        } else {
                            Glide.with(mContext)
                                    .load("https://" + SharePadMgr.getInstance().getDocServerAddr() + path + "?imageMogr2/gravity/center/crop/276x160")
                                    .into(holder.getImageView(R.id.tk_iv_course_pre));
                        }
                    }
                    break;
            }
        } else {
            // Non-file rows are folders and always get the folder icon.
            holder.getImageView(R.id.tk_iv_course_pre).setImageResource(R.drawable.tk_cloud_disk_folder);
        }
        holder.itemView.findViewById(R.id.tk_ll_course_transformation_state).setVisibility(View.GONE);
        // The more button is hidden for patrol or parent users, auditors, missing items and a
        // secondary page with selectedType 0. The row position is stored as its tag, and the
        // adapter itself receives the click.
        holder.getImageView(R.id.tk_iv_course_more).setVisibility(TKUserUtil.mySelf_isPatrolAndParent() || TKUserUtil.mySelf_isAuditors()
                || item.isNotExists() || (isSecondaryPage && selectedType == 0) ? View.GONE : View.VISIBLE);
        holder.getImageView(R.id.tk_iv_course_more).setTag(position);
        holder.getImageView(R.id.tk_iv_course_more).setOnClickListener(this);
        // The guards run in order before any change. A teacher opening a test H5 document is
        // stopped with a toast unless every student meets version 16. Patrol and parent users are
        // then stopped, and so is anyone without draw rights once class has begun.
        holder.RootView.setOnClickListener(view -> {
            if (item.isFile()) {
                if (item.isTestH5Document() && TKUserUtil.mySelf_isTeacher() && !VersionJudgeUtil.allStudentUpdateNewVersion(16)) {
                    TKToast.customToast(holder.itemView.getContext(), holder.itemView.getContext().getString(R.string.tk_tip_student_version_too_low));
                    return;
                }

                if (TKUserUtil.mySelf_isPatrolAndParent()) {
                    return;
                }
                if (!TKUserUtil.mySelf().isCanDraw() && RoomSession.isClassBegin) {
                    return;
                }
                // Clicking the media that is already in use does not reopen it. While mp3
                // publishing is on, it replays with the stored pause flag; else the click does
                // nothing.
                if (item.getIsMedia()) {
                    if (TextUtils.equals(item.getFileid(), localfileid)) {
                        if (shareMediaAttrs == null) {
                            return;
                        }
                        if (RoomSession.isPublishMp3) {
                            boolean pause = false;
                            if (shareMediaAttrs.get("pause") != null) {
                                pause = (Boolean) shareMediaAttrs.get("pause");
                            }
                            TKRoomManager.getInstance().playMedia(pause);
                            return;
                        }
                        return;
                    }
                    // A different media item is passed to the listener, and its id is stored, so
                    // the next bind labels it "in use" and a repeat click takes the branch above.
                    if (null != listener) {
                        listener.onUseCourse(item);
                    }
                    localfileid = item.getFileid();
                } else {
                    //全体使用状态
                    if (TextUtils.equals(item.getFileid(), WhiteBoardManager.getInstance().getCurrentFileDoc().getFileid())) {
                        return;
                    }

                    if (null != listener) {
                        listener.onUseCourse(item);
                    }
                }
                // Redraws every row so the "in use" label leaves the old item and marks the new
                // one.
                notifyDataSetChanged();
            } else {
                if (mListener != null) {
                    // Folder clicks are passed on with the position captured when the row was
                    // bound.
                    mListener.onItemClick(SearchCourseAdapter.this, view, position);
                }
            }

        });
        // Runs last, so patrol and parent users never see a state label whatever the rules above
        // chose.
        if (TKUserUtil.mySelf_isPatrolAndParent()) {
            holder.getTextView(R.id.tk_tv_course_state).setVisibility(View.GONE);
        }
    }


    /**
     * Colours only the first match, and the match is case-sensitive. For example, with key "Math"
     * the name "Math and Math" is coloured at 0 to 4. It expects a non-null searchKey, which the
     * bind code ensures by calling it only for a non-empty key.
     */
    public SpannableString onSetKeyColor(String name) {
        if (!name.contains(searchKey)) {
            return new SpannableString(name);
        }
        SpannableString spannableString = new SpannableString(name);
        spannableString.setSpan(
                new ForegroundColorSpan(mContext.getResources().getColor(R.color.tk_course_state)),
                name.indexOf(searchKey),
                name.indexOf(searchKey) + searchKey.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setOnUpdateUseUiListener(CourseDialog.OnUpdateUseUiListener listener) {
        this.listener = listener;
    }

    public void setShareMediaAttrs(Map<String, Object> shareMediaAttrs) {
        this.shareMediaAttrs = shareMediaAttrs;
    }

    public void setLocalFileId(String localfileid) {
        // When the id is "-1", the first item whose fileid equals "-1" becomes the manager's
        // current media doc. The id is then stored and every row is redrawn.
        if(TextUtils.equals("-1",localfileid)){
            for (ShareDoc item:mData){
                if(item!=null&& TextUtils.equals(item.getFileid(),localfileid)){
                    WhiteBoardManager.getInstance().setCurrentMediaDoc(item);
                    break;
                }
            }
        }
        this.localfileid = localfileid;
        notifyDataSetChanged();
    }

    public String getLocalFileId() {
        return this.localfileid;
    }


    /**
     * 保存白板图片，并清空首项的下载路径
     *
     * @param bitmap
     */
    public void setWhiteBroad(Bitmap bitmap) {
        //设置对应数据
        whiteBoardBitmap = bitmap;
        // Only the first row is changed; an empty list or a null first entry skips the change, but
        // the list still redraws.
        if (!mData.isEmpty()&&mData.get(0)!=null) {
            ShareDoc data = mData.get(0);
            data.setDownloadpath("");

        }
        // Redraws every row so the first row is bound again with its cleared download path.
        notifyDataSetChanged();
    }
}
