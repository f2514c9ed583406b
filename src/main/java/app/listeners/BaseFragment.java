/*
 * Abstract fragment base that implements Selectable and adds no members.
 */
package app.listeners;

import androidx.fragment.app.Fragment;

import app.items.Selectable;

public abstract class BaseFragment extends Fragment implements Selectable {
}
