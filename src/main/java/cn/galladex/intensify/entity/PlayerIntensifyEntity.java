package cn.galladex.intensify.entity;

import lombok.Data;

/**
 * 玩家强化统计
 *
 */
@Data
public class PlayerIntensifyEntity {
    /**
     * 主键
     */
    private Long id;

    /**
     * 玩家名称
     */
    private String playerName;

    /**
     * 玩家uuid
     */
    private String playerUuid;

    /**
     * 强化次数
     */
    private Integer sum;

    /**
     * 成功次数
     */
    private Integer succeedNum;

    /**
     * +10以上成功次数
     */
    private Integer tenNum;

    /**
     * 失败次数
     */
    private Integer failureNum;

    /**
     * 掉级次数
     */
    private Integer levelOffNum;

    /**
     * 消失次数
     */
    private Integer vanishNum;

    /**
     * 最高等级
     */
    private Integer maxLevel;

    /**
     * 最高等级物品名称
     */
    private String maxLevelName;

    /**
     * 最高等级物品材质
     */
    private String materialName;
}
