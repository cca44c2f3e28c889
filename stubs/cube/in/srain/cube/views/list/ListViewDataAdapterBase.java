// Stand-in for cube-sdk's ListViewDataAdapterBase, written from the app's calls.
package in.srain.cube.views.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;

/**
 * A BaseAdapter whose rows are ViewHolderBase objects made by reflection from the class given to
 * setViewHolderClass. The constructor is chosen by the arguments; for an inner (non-static)
 * holder class the enclosing instance is passed first.
 */
public abstract class ListViewDataAdapterBase<ItemDataType> extends BaseAdapter {

    private Object mEnclosingInstance;
    private Class<?> mHolderClass;
    private Object[] mHolderArgs = new Object[0];

    public void setViewHolderClass(Object enclosingInstance, Class<?> holderClass, Object... args) {
        mEnclosingInstance = enclosingInstance;
        mHolderClass = holderClass;
        mHolderArgs = args == null ? new Object[0] : args;
    }

    @Override
    public abstract ItemDataType getItem(int position);

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderBase<ItemDataType> holder;
        if (convertView != null && convertView.getTag() instanceof ViewHolderBase) {
            holder = (ViewHolderBase<ItemDataType>) convertView.getTag();
        } else {
            holder = createViewHolder();
            convertView = holder.createView(LayoutInflater.from(parent.getContext()));
            convertView.setTag(holder);
        }
        holder.setItemData(position, convertView);
        holder.showData(position, getItem(position));
        return convertView;
    }

    @SuppressWarnings("unchecked")
    protected ViewHolderBase<ItemDataType> createViewHolder() {
        if (mHolderClass == null) {
            throw new IllegalStateException("setViewHolderClass was not called");
        }
        Object[] args = mHolderArgs;
        boolean inner = mHolderClass.getEnclosingClass() != null
                && !Modifier.isStatic(mHolderClass.getModifiers());
        if (inner) {
            args = new Object[mHolderArgs.length + 1];
            args[0] = mEnclosingInstance;
            System.arraycopy(mHolderArgs, 0, args, 1, mHolderArgs.length);
        }
        for (Constructor<?> ctor : mHolderClass.getDeclaredConstructors()) {
            if (accepts(ctor.getParameterTypes(), args)) {
                try {
                    ctor.setAccessible(true);
                    return (ViewHolderBase<ItemDataType>) ctor.newInstance(args);
                } catch (Exception e) {
                    throw new IllegalStateException("cannot create " + mHolderClass.getName(), e);
                }
            }
        }
        throw new IllegalStateException("no constructor of " + mHolderClass.getName() + " fits the arguments");
    }

    private static boolean accepts(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            if (args[i] == null ? types[i].isPrimitive() : !wrap(types[i]).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> wrap(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == boolean.class) return Boolean.class;
        if (type == long.class) return Long.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        return Character.class;
    }
}
