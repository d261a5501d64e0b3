// Stand-in for the identity-verification cloud SDK's record levels
// (com.aliyun.meta.verify.platform.log.RecordLevel).
package com.aliyun.meta.verify.platform.log;

public enum RecordLevel {
    LOG_INFO, LOG_ERROR
}
