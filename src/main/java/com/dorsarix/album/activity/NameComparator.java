/*
 * Orders AlbumEntry objects by name converted with ChineseToPinyin, comparing upper-cased strings
 * so letter case does not affect order; the stored ContactsLoader is not used.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.model.AlbumEntry;
import com.dorsarix.album.util.ChineseToPinyin;

import java.util.Comparator;

public class NameComparator implements Comparator {

    final ContactsLoader owner;

    public NameComparator(ContactsLoader paramContactsLoader) {
        super();
        owner = paramContactsLoader;
    }

    public int compare(Object paramObject1, Object paramObject2) {
        String s = ChineseToPinyin.toPinyinString(((AlbumEntry) paramObject1).getName());
        String s1 = ChineseToPinyin.toPinyinString(((AlbumEntry) paramObject2).getName());
        // For example, names converting to li and Wang compare as LI before WANG.
        return s.toUpperCase().compareTo(s1.toUpperCase());
    }
}
