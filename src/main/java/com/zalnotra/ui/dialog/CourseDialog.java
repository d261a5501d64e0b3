package com.zalnotra.ui.dialog;

import com.classroomsdk.bean.ShareDoc;

/**
 * 描述: 课件库
 */
public class CourseDialog {
    /**
     * Told when a document of the list is to be used.
     */
    public interface OnUpdateUseUiListener {
        void onUseCourse(ShareDoc doc);
    }
}
