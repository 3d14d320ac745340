package cn.galladex.intensify.param;

import cn.galladex.intensify.constants.IntensifyResultTypeEnum;
import cn.galladex.intensify.constants.SwordEnum;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

/**
 * 强化结果
 *
 */
@Getter
@Setter
public class IntensifyResult {

    /**
     * 强化结果
     */
    private IntensifyResultTypeEnum result = IntensifyResultTypeEnum.SUCCESS;

    /**
     * 强化等级
     */
    private int level;

    /**
     * 强化后的属性数值
     */
    private double amount;

    /**
     * 利器种类
     */
    private SwordEnum swordEnum;

    /**
     * 玩家
     */
    private Player player;

    /**
     * 离线玩家
     */
    private OfflinePlayer offlinePlayer;

    /**
     * 物品名称
     */
    private String displayName;

    /**
     * 原版名称
     */
    private String materialName;

}
