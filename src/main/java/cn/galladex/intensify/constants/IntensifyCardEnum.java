package cn.galladex.intensify.constants;

import cn.galladex.intensify.lib.constants.BaseConstants;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 强化卡类型
 *
 */
@Getter
@AllArgsConstructor
public enum IntensifyCardEnum {
    /**
     * 强化卡
     */
    INTENSIFY_CARD("intensifyCard");

    private final String type;

    /**
     * Type names, for tab completion.
     */
    public static List<String> getTypes() {
        // Built fresh on each call, one entry per constant in declaration order, so callers may
        // change the list.
        List<String> types = new ArrayList<>();
        for (IntensifyCardEnum value : IntensifyCardEnum.values()) {
            types.add(value.getType());
        }
        return types;
    }

    /**
     * Matches the type ignoring case; null when unknown.
     */
    public static IntensifyCardEnum getEnum(String type) {
        for (IntensifyCardEnum intensifyCardEnum : IntensifyCardEnum.values()) {
            // A null type matches nothing, since equalsIgnoreCase(null) is false, so it falls
            // through to null.
            if (intensifyCardEnum.getType().equalsIgnoreCase(type)) {
                return intensifyCardEnum;
            }
        }
        return null;
    }

    /**
     * Reads "<type>.name" from the lang config.
     */
    public String getName() {
        // For INTENSIFY_CARD the key is "intensifyCard.name".
        return BaseConstants.LANG_CONFIG.getString(type + ".name");
    }

    /**
     * The card's success chance in percent, from the config key named by the type.
     */
    public Integer getProbability() {
        return BaseConstants.CONFIG.getInt(type);
    }
}
