// Stands in for the shaded library's tab completion builder handed to IHandyCommandEvent.tab.
package cn.galladex.intensify.lib.command;

import cn.galladex.intensify.lib.util.BaseUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Completion entries in argument order: entry i offers the values for argument i + 2 (the first
 * argument is the subcommand name itself).
 */
public class HandyTab {

    private final List<List<String>> entries = new ArrayList<>();

    /**
     * Adds one entry holding the language message of the key, as a hint.
     */
    public HandyTab nextLang(String langKey) {
        entries.add(Collections.singletonList(BaseUtil.getLangMsg(langKey)));
        return this;
    }

    /**
     * Adds one entry offering the given values.
     */
    public HandyTab next(List<String> values) {
        entries.add(values == null ? new ArrayList<>() : new ArrayList<>(values));
        return this;
    }

    /**
     * The entry at the index, empty when there is none.
     */
    List<String> get(int index) {
        return index >= 0 && index < entries.size() ? entries.get(index) : new ArrayList<>();
    }
}
