/*
 * Serves as a lazily built singleton of Google account names, an animation listener for a context
 * bar view, and a growable array builder that ends in an immutable list. What items holds depends
 * on the path: getInstance stores an ArrayList, the no-argument constructor an Object array, and
 * the listener callbacks cast it to a context bar view. The finished flag links the listener and
 * builder roles; once it is set, append copies the array before writing, so toImmutableList can
 * hand out the array itself.
 */
package games.core;

import android.accounts.Account;
import android.accounts.AccountManager;

import androidx.appcompat.widget.ActionBarContextView;
import androidx.core.view.ViewPropertyAnimatorListener;

import errors.ErrorReporter;

import java.util.ArrayList;
import java.util.Arrays;

import jp.obririx.pawapuroapp.BerettaJNI;

public final class AccountNames implements ViewPropertyAnimatorListener {
    // 保存账户名称列表的单例
    public static AccountNames instance;
    public Object items; // 邮箱列表
    public boolean finished;
    public int size;

    // 构造默认对象
    public AccountNames() {
        this.items = new Object[4];
        // 元素数量
        this.size = 0;
    }

    public AccountNames(int i) {
    }

    /**
     * Builds the instance on the first call only, from accounts of type "com.google" for the
     * context from BerettaJNI.get(), adding names in the order returned.
     */
    public static AccountNames getInstance() {
        if (instance == null) {
            AccountNames names = new AccountNames(0);
            names.finished = false;
            names.size = -1;
            names.items = new ArrayList<>();
            for (Account account : AccountManager.get(BerettaJNI.get()).getAccountsByType("com.google")) {
                String text = account.name;
                ((ArrayList) names.items).add(text); // 保存邮箱名称
            }
            names.finished = false;
            names.size = -1;
            instance = names;
        }
        return instance;
    }

    @Override
    public final void a() {
        // Does nothing after b() has set finished; c() clears it again.
        if (!this.finished) {
            ActionBarContextView actionBarContextView = (ActionBarContextView) this.items;
            actionBarContextView.f = null;
            ActionBarContextView.b(actionBarContextView, this.size);
        }
    }

    @Override
    public final void b() {
        this.finished = true;
    }

    @Override
    public final void c() {
        ActionBarContextView.a((ActionBarContextView) this.items);
        this.finished = false;
    }

    // 添加元素到数组中
    public final void append(Object obj) {
        obj.getClass();
        Object[] objArr = (Object[]) this.items;
        int length = objArr.length;
        // Required length after adding one element; a negative value means size + 1 overflowed and
        // leads to the failure report below.
        int i = this.size + 1;
        if (i >= 0) {
            if (i > length) {
                // Grows by half plus one, e.g. length 4 becomes 4 + 2 + 1 = 7; if that is still
                // short, twice the highest set bit of size is used, and an overflowed negative
                // result is clamped to Integer.MAX_VALUE.
                int i2 = (length >> 1) + length + 1;
                if (i2 < i) {
                    int highestOneBit = Integer.highestOneBit(this.size);
                    i2 = highestOneBit + highestOneBit;
                }
                length = i2 < 0 ? Integer.MAX_VALUE : i2;
            }
            // 需要重新扩充容量？
            if (length > objArr.length || this.finished) {
                this.items = Arrays.copyOf((Object[]) this.items, length);
                this.finished = false;
            }
            // 列表设置新元素
            ((Object[]) this.items)[this.size++] = obj;
            return;
        }
        ErrorReporter.fail("cannot store more than Integer.MAX_VALUE elements");
    }

    public RegularImmutableList toImmutableList() {
        // Marks the array as shared, so the next append copies it instead of writing into the list
        // returned here.
        this.finished = true;
        Object[] objArr = (Object[]) this.items;
        int count = this.size;
        ListItr emptyIterator = ImmutableList.EMPTY_ITERATOR;
        // A count of zero returns the shared EMPTY instance instead of wrapping the array.
        if (count == 0) {
            return RegularImmutableList.EMPTY;
        }
        return new RegularImmutableList(count, objArr);
    }
}
