package com.qianfanyun.base.entity.my;

/**
 * Server answer, named only as a type by the services so far.
 */
public class ResultUploadAvatarEntity {
    /**
     * Empty for now; the upload answer's keys are not kept.
     */
    public static class AvatarEntity {
    }
}
