/*
 * Defines a Bukkit event that carries the result of a finished intensify attempt. getHandlers and
 * the static getHandlerList both return one shared HandlerList, which Bukkit needs for listener
 * registration.
 */
package cn.galladex.intensify.event;

import cn.galladex.intensify.param.IntensifyResult;

import lombok.Getter;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * 强化完成事件
 *
 */
public class PlayerIntensifyEvent extends Event {
    private static final HandlerList HANDLERS = new HandlerList();

    /**
     * 强化结果
     */
    @Getter
    private final IntensifyResult intensifyResult;

    public PlayerIntensifyEvent(IntensifyResult intensifyResult) {
        this.intensifyResult = intensifyResult;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
