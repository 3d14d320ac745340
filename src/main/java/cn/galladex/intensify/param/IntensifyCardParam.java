package cn.galladex.intensify.param;

import lombok.Builder;
import lombok.Data;

/**
 * 强化卡总配置
 *
 */
@Data
@Builder
public class IntensifyCardParam {
    /**
     * 概率
     */
    private Integer probability;
    /**
     * 强化等级
     */
    private Integer level;
    /**
     * 道具类型
     */
    private String itemType;
}
