/*
 * Defines a data-binding mapper subclass holding an empty layout-id table.
 */
package ru.sylalio.lanmenix.core.ui.common;

import android.util.SparseIntArray;

import databinding.BaseDataBinderMapper;

public class DataBinderMapperImpl extends BaseDataBinderMapper {
  /**
   * Created with zero capacity and never filled within this class.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(0);
}
