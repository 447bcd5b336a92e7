package app.platform.base.api;

import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.gdt.RewardVideoEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleItemEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Reward video orders: the ad to play for a reward type, with a fresh nonce.
 */
public interface RewardVideoApi {

    /**
     * The nested generic return type tells the converter to read the ad as ModuleItemEntity.
     */
    @GET("reward/video")
    Call<BaseEntity<RewardVideoEntity<ModuleItemEntity>>> getRewardVideo(@Query("type") int type);
}
