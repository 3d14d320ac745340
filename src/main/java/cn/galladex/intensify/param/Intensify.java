package cn.galladex.intensify.param;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * 强化配置
 *
 **/
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class Intensify {

    /**
     * 失败消失
     */
    private Boolean isVanish;

    /**
     * 掉级
     */
    private Boolean isLevel;

    /**
     * 掉级所占百分比
     */
    private List<Integer> levelOff;
}
