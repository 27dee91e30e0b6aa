// Stand-in for the magicshow library's FilterType, the other version's name for MagicFilterType:
// only the constant that version reads, as the same value.
package com.zero.magicshow.filter.base.type;

import com.zero.magicshow.core.filter.utils.MagicFilterType;

public final class FilterType {

    public static final MagicFilterType NONE = MagicFilterType.NONE;

    private FilterType() {
    }
}
