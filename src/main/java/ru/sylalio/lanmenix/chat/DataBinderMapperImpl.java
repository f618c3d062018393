/*
 * Subclass of BinderMapper adding only one private zero-capacity SparseIntArray constant.
 */
package ru.sylalio.lanmenix.chat;

import android.util.SparseIntArray;

import n4.BinderMapper;

public class DataBinderMapperImpl extends BinderMapper {
  private static final SparseIntArray emptySparseIntArray = new SparseIntArray(0);
}
