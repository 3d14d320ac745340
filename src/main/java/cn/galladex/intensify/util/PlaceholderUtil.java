/*
 * Provides a PlaceholderAPI expansion that answers statistics placeholders. On each request it
 * finds the entity field named by the parameter, loads the player's stored statistics row by UUID
 * through PlayerIntensifyService, and reads that field by reflection. The identifier comes from
 * the plug-in name, and persist() keeps the expansion registered when PlaceholderAPI reloads.
 */
package cn.galladex.intensify.util;

import cn.galladex.intensify.PlayerIntensify;
import cn.galladex.intensify.entity.PlayerIntensifyEntity;
import cn.galladex.intensify.service.PlayerIntensifyService;

import java.lang.reflect.Field;
import java.util.Optional;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.OfflinePlayer;

/**
 * 变量扩展: %playerIntensify_<field>% answers a field of the player's statistics row, such as
 * %playerIntensify_succeedNum%.
 *
 */
public class PlaceholderUtil extends PlaceholderExpansion {
    private final PlayerIntensify plugin;

    public PlaceholderUtil(PlayerIntensify plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getIdentifier() {
        // This identifier is the placeholder prefix, so the placeholders begin with the plug-in's
        // name as it is given.
        return plugin.getName();
    }

    @Override
    public String getAuthor() {
        return "plugin_dev";
    }

    @Override
    public String getVersion() {
        return plugin.getDescription().getVersion();
    }

    @Override
    public boolean persist() {
        return true;
    }

    /**
     * An unknown field gives null, so the placeholder stays as typed; a player without a row, or
     * an empty field, reads as "0".
     */
    @Override
    public String onRequest(OfflinePlayer player, String params) {
        Field field;
        try {
            // getDeclaredField looks only at the entity's own fields, such as "sum" or
            // "succeedNum"; the name must match exactly, case included.
            field = PlayerIntensifyEntity.class.getDeclaredField(params);
        } catch (NoSuchFieldException e) {
            return null;
        }
        if (player == null) {
            return "0";
        }
        Optional<PlayerIntensifyEntity> entityOptional = PlayerIntensifyService.getInstance().findByPlayerUuid(player.getUniqueId().toString());
        if (!entityOptional.isPresent()) {
            return "0";
        }
        try {
            // The entity's fields are private, so access has to be opened before field.get can
            // read them.
            field.setAccessible(true);
            Object value = field.get(entityOptional.get());
            return value == null ? "0" : value.toString();
        } catch (IllegalAccessException e) {
            return null;
        }
    }
}
