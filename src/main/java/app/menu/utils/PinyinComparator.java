package app.menu.utils;

import app.menu.model.WorkerModel;

import java.util.Comparator;

/**
 * Orders workers by first character, with "#" placed after every other value.
 */
public class PinyinComparator implements Comparator<WorkerModel> {

    /**
     * 设置排序规则
     */
    @Override
    public int compare(WorkerModel o1, WorkerModel o2) {
        // When both are "#" this returns 0, so equal "#" entries compare as equal.
        if (o2.getFirstCharacter().equals("#")) {
            return o1.getFirstCharacter().equals("#") ? 0 : -1;
        } else if (o1.getFirstCharacter().equals("#")) {
            return 1;
        } else {
            // Plain String comparison by UTF-16 code unit, so case and non-ASCII characters sort
            // by code value.
            return o1.getFirstCharacter().compareTo(o2.getFirstCharacter());
        }
    }
}
