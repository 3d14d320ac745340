package cn.galladex.intensify.param;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 粒子
 *
 **/
@Data
@AllArgsConstructor
@NoArgsConstructor
public class PlayerParticle {
    /**
     * true: open
     */
    private Boolean isOpen;

    /**
     * level
     */
    private int level;

    /**
     * color
     */
    private String color;
}
