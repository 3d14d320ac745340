/*
 * Immutable holder tying a coke fuel type to its source item stack and a player's UUID, built
 * through Lombok's all-arguments constructor.
 */
package cn.galladex.intensify.param;

import cn.galladex.intensify.constants.CokesTypeEnum;

import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Getter;

import org.bukkit.inventory.ItemStack;

/**
 * 热熔炉燃料缓存
 *
 */
@Getter
@AllArgsConstructor
public class FurnaceFuelCache {

    private final CokesTypeEnum cokesTypeEnum;

    private final ItemStack source;

    private final UUID playerUuid;
}
