/*
 * Backs an alphabetically indexed city list: the constructor sorts the given cities by upper-cased
 * English name, or by extraFlag when useExtraFlag is set, then records where each run of cities
 * with the same first letter begins and which letter each run has. Those two arrays drive the
 * SectionIndexer side, mapping sections to start rows and rows back to sections, and they also
 * decide when a city row hides its divider. getRowView and getRowId give the letter-keyed view and
 * id for any position. getCount, getCity, getView, getRowView, getRowId, findSectionIndex, the
 * sort comparators and the section builders ask PatchProxy.proxy first and fall back to their own
 * body only when its result is not supported.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.ixratia.ucar.models.entry.BaseCityInfo;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

@SuppressLint("DefaultLocale")
public class SectionedCityListAdapter extends BaseAdapter implements SectionIndexer, RowAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sorted in place by the constructor; it is the caller's list, so the caller sees the new
     * order as well.
     */
    private ArrayList<BaseCityInfo> list;
    private Context context;
    /**
     * Start index of each section in the sorted list, strictly increasing and beginning at 0.
     */
    private int[] sectionPositions;
    /**
     * First letter of each section, same length and order as sectionPositions; getSections hands
     * this array out as is.
     */
    private Character[] sectionLetters;
    /**
     * Chooses the key for sorting and sectioning: extraFlag when true, the upper-cased cityEn
     * otherwise.
     */
    private boolean useExtraFlag = false;

    public SectionedCityListAdapter(Context context, ArrayList list, boolean useExtraFlag) {
        this.context = context;
        this.list = list;
        this.useExtraFlag = useExtraFlag;
        // Order matters: section positions assume the list is already sorted so each letter forms
        // a single run, and section letters are read at those positions, so they are computed
        // last.
        sortCities(list);
        sectionPositions = computeSectionPositions();
        sectionLetters = computeSectionLetters();
    }

    /**
     * Returns the index of the section whose letter equals sectionNode ignoring case, or -1 when
     * none does. Example: letters [A, B, C] and "b" give 1.
     */
    public int findSectionIndex(String sectionNode) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{sectionNode}
                , this, changeQuickRedirect, false, 7864, new Class[]{String.class}, Integer.TYPE);
        if (!patchProxyResult.isSupported) {
            int sectionSize = sectionLetters.length;
            for (int i = 0; i < sectionSize; i++) {
                if (sectionNode.equalsIgnoreCase(sectionLetters[i].toString())) {
                    return i;
                }
            }
            return -1;
        } else {
            return (int) patchProxyResult.result;
        }
    }

    // Start position of each run of cities that share the same first letter
    private int[] computeSectionPositions() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0]
                , this, changeQuickRedirect, false, 7865, new Class[0], int[].class);
        if (!patchProxyResult.isSupported) {
            ArrayList s = new ArrayList();
            // The first city opens section 0, so the list needs at least one city; each later city
            // whose first letter differs from the one before opens a new section at its index.
            // Example: first letters A, A, B, C, C give [0, 2, 3].
            char lastLetter = useExtraFlag ? list.get(0).extraFlag.charAt(0) : list.get(0).cityEn.toUpperCase().charAt(0);
            s.add(0);
            int i = 1;
            for (int size = list.size(); i < size; i++) {
                char letter = useExtraFlag ? list.get(i).extraFlag.charAt(0) : list.get(i).cityEn.toUpperCase().charAt(0);
                if (letter != lastLetter) {
                    s.add(i);
                    lastLetter = letter;
                }

            }

            // The boxed Integers collected above are copied into a plain int array.
            int[] prefixes = new int[s.size()];

            for (i = 0; i < s.size(); ++i) {
                prefixes[i] = ((Integer) s.get(i)).intValue();
            }

            return prefixes;
        } else {
            return (int[]) patchProxyResult.result;
        }
    }

    private Character[] computeSectionLetters() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new
                Object[0], this, changeQuickRedirect, false, 7866, new
                Class[0], Character[].class);
        if (!patchProxyResult.isSupported) {
            // One letter per section, read from the first city of that section. Example: positions
            // [0, 2, 3] read rows 0, 2 and 3.
            Character[] letters = new Character[sectionPositions.length];

            for (int i = 0; i < sectionPositions.length; ++i) {
                letters[i] = (useExtraFlag ? list.get(sectionPositions[i]).extraFlag.charAt(0) : list.get(sectionPositions[i]).cityEn.toUpperCase().charAt(0));
            }

            return letters;
        } else {
            return (Character[]) patchProxyResult.result;
        }
    }

    private void sortCities(ArrayList<BaseCityInfo> result) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(
                new Object[]{result}, this, changeQuickRedirect, false,
                7867, new Class[]{ArrayList.class}, Void.TYPE);
        if (!patchProxyResult.isSupported) {
            ArrayList section = new ArrayList();
            int sectionLetter = 0;

            for (int size = result.size(); sectionLetter < size; ++sectionLetter) {
                BaseCityInfo comparator = result.get(sectionLetter);
                if (!TextUtils.isEmpty(comparator.extraFlag) && comparator.extraFlag.length() > 1 && !TextUtils.isEmpty(comparator.cityEn) && comparator.cityEn.length() > 1) {
                    char letter = 0;
                    if (useExtraFlag) {
                        letter = comparator.extraFlag.charAt(0);
                    } else {
                        letter = comparator.cityEn.toUpperCase().charAt(0);
                    }
                    if (!section.contains(letter)) {
                        section.add(letter);
                    }
                }
            }

            // Comparing collation keys from an English-locale Collator orders names by English
            // collation rules rather than by raw char codes.
            final Collator collator = Collator.getInstance(Locale.ENGLISH);
            Collections.sort(result, new Comparator<BaseCityInfo>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public int compareCities(BaseCityInfo object1, BaseCityInfo object2) {
                    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{object1, object2}, this,
                            changeQuickRedirect, false, 7873, new Class[]{BaseCityInfo.class, BaseCityInfo.class}, Integer.TYPE);
                    if (!patchResult.isSupported) {
                        // In extraFlag mode the flag is compared as is; otherwise cityEn is
                        // upper-cased first, so names that differ only in case compare equal.
                        return collator.getCollationKey(useExtraFlag ? object1.extraFlag : object1.cityEn.toUpperCase())
                                .compareTo(collator.getCollationKey(useExtraFlag ? object2.extraFlag : object2.cityEn.toUpperCase()));
                    } else {
                        return (int) patchResult.result;
                    }
                }

                @Override
                public int compare(BaseCityInfo cityInfo, BaseCityInfo t1) {
                    return compareCities(cityInfo, t1);
                }
            });
            Collections.sort(section, new Comparator<Character>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public int compareLetters(Character object1, Character object2) {
                    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{object1, object2}, this,
                            changeQuickRedirect, false, 7874, new Class[]{Character.class, Character.class}, Integer.TYPE);
                    if (!patchResult.isSupported) {
                        return collator.getCollationKey(object1.toString()).compareTo(collator.getCollationKey(object2.toString()));
                    } else {
                        return (int) patchResult.result;
                    }
                }

                @Override
                public int compare(Character character, Character t1) {
                    return compareLetters(character, t1);
                }
            });
        }
    }

    @Override
    public int getCount() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0]
                , this, changeQuickRedirect, false, 7868, new
                Class[0], Integer.TYPE);
        if (!patchProxyResult.isSupported) {
            return this.list.size();
        } else {
            return (int) patchProxyResult.result;
        }
    }

    /**
     * Plain index into the sorted list; getItem delegates here, so it goes through this method's
     * proxy check as well.
     */
    public BaseCityInfo getCity(int index) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(
                new Object[]{new Integer(index)}, this, changeQuickRedirect, false,
                7869, new Class[]{Integer.TYPE}, BaseCityInfo.class);
        if (!patchProxyResult.isSupported) {
            return this.list.get(index);
        } else {
            return (BaseCityInfo) patchProxyResult.result;
        }
    }

    @Override
    public Object getItem(int index) {
        return this.getCity(index);
    }

    @Override
    public long getItemId(int index) {
        return (long) index;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(index), convertView, parent}, this, changeQuickRedirect, false, 7870, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (!patchProxyResult.isSupported) {
            // A row is inflated from item_city only when nothing can be recycled, and its holder
            // with the name and divider views becomes the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(this.context).inflate(R.layout.item_city, (ViewGroup) null);
                SectionedCityListAdapter.CityViewHolder holder = new SectionedCityListAdapter.CityViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.divider = convertView.findViewById(R.id.line);
                convertView.setTag(holder);
            }
            SectionedCityListAdapter.CityViewHolder holder = (SectionedCityListAdapter.CityViewHolder) convertView.getTag();
            holder.name.setText(this.list.get(index).showCityName);
            // A row hides its divider when the next row starts another section.
            // For the last row, index + 1 maps to the same last section, so its
            // divider stays shown. Example: with sections at [0, 2, 3] and five rows, row 1 hides
            // the divider and row 4 shows it.
            if (this.getSectionForPosition(index) != this.getSectionForPosition(index + 1)) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }

            return convertView;
        } else {
            return (View) patchProxyResult.result;
        }
    }

    @Override
    public Object[] getSections() {
        return this.sectionLetters;
    }

    @Override
    public int getPositionForSection(int section) {
        // Clamps an out-of-range section to the nearest end. Example: with 3 sections, section 5
        // maps to section 2 and -1 to section 0.
        if (section >= this.sectionPositions.length) {
            section = this.sectionPositions.length - 1;
        } else if (section < 0) {
            section = 0;
        }

        return this.sectionPositions[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        // Finds the first section that starts after position and returns the one before it;
        // positions at or past the last start fall into the last section. Example: with [0, 2, 3],
        // position 1 gives 0, position 2 gives 1 and position 4 gives 2, while a negative position
        // gives -1.
        for (int i = 0; i < this.sectionPositions.length; ++i) {
            if (position < this.sectionPositions[i]) {
                return i - 1;
            }
        }

        return this.sectionPositions.length - 1;
    }

    /**
     * Inflates item_city_section when nothing is recycled and shows the upper-cased first letter
     * of the city at index.
     */
    @Override
    public View getRowView(int index, View convertView, ViewGroup parent) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(index), convertView, parent}, this, changeQuickRedirect, false, 7871, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (!patchProxyResult.isSupported) {
            if (convertView == null) {
                convertView = LayoutInflater.from(this.context).inflate(R.layout.item_city_section, (ViewGroup) null);
                SectionedCityListAdapter.SectionViewHolder holder = new SectionedCityListAdapter.SectionViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.section_name);
                convertView.setTag(holder);
            }

            SectionedCityListAdapter.SectionViewHolder holder1 = (SectionedCityListAdapter.SectionViewHolder) convertView.getTag();
            CharSequence string = useExtraFlag ? list.get(index).extraFlag.toUpperCase().subSequence(0, 1) : this.list.get(index).cityEn.toUpperCase().subSequence(0, 1);
            // A "#" key is shown as the city_util string instead of the symbol itself.
            if ("#".equals((String) string)) {
                holder1.name.setText(this.context.getString(R.string.city_util));
            } else {
                holder1.name.setText(string);
            }

            return convertView;
        } else {
            return (View) patchProxyResult.result;
        }
    }

    @Override
    public long getRowId(int position) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 7872, new Class[]{Integer.TYPE}, Long.TYPE);
        if (!patchProxyResult.isSupported) {
            // The char code of the upper-cased first letter is the id, so every city in one
            // section shares it. Example: a city starting with "b" or "B" gets 66.
            return useExtraFlag ? (long) list.get(position).extraFlag.toUpperCase().charAt(0) : (long) this.list.get(position).cityEn.toUpperCase().charAt(0);
        } else {
            return (long) patchProxyResult.result;
        }
    }

    /**
     * Caches the section title view of an item_city_section row; stored as that view's tag.
     */
    public class SectionViewHolder {
        TextView name;

        SectionViewHolder() {
        }
    }

    /**
     * Caches the name and divider views of an item_city row; stored as that view's tag.
     */
    public class CityViewHolder {
        TextView name;
        View divider;

        CityViewHolder() {
        }
    }
}
