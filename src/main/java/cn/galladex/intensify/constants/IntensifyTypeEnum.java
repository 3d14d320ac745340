package cn.galladex.intensify.constants;

/**
 * Item categories for intensify; CUSTOM is kept apart from the built-in weapon, armor, bow,
 * crossbow and shield kinds.
 */
public enum IntensifyTypeEnum {

    /**
     * 武器
     */
    WEAPON,
    /**
     * 装备
     */
    ARMOR,
    /**
     * 弓
     */
    BOW,
    /**
     * 弩
     */
    CROSSBOW,
    /**
     * 盾牌
     */
    SHIELD,
    /**
     * 自定义
     */
    CUSTOM;
}
