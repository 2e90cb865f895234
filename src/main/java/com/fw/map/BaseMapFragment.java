package com.fw.map;

import android.app.Fragment;

/**
 * Declares no members; subclasses get only what Fragment gives.
 */
public abstract class BaseMapFragment extends Fragment {
}
