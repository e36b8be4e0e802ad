// Stand-in for TimePickerDialog's Type: which fields the picker shows (ALL: year to minute).
package com.jzxiang.pickerview.data;

public enum Type {
    ALL
}
