// Stand-in for net.minecraft.server.packs.repository.PackRepository (Minecraft 1.21.1 / NeoForge 21.1): available packs from the pack finders and the ordered selection, not the real code.
package net.minecraft.server.packs.repository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PackRepository {
    private final List<RepositorySource> sources = new ArrayList<>();
    private Map<String, Pack> available = new TreeMap<>();
    private List<Pack> selected = new ArrayList<>();

    public PackRepository(RepositorySource... sources) { this.sources.addAll(List.of(sources)); }

    public void addPackFinder(RepositorySource source) { sources.add(source); }

    /** Asks every finder again; keeps the selected packs that still exist, adds the required ones. */
    public void reload() {
        List<String> oldSelected = new ArrayList<>(getSelectedIds());
        Map<String, Pack> found = new TreeMap<>();
        for (RepositorySource source : sources) source.loadPacks(pack -> found.put(pack.getId(), pack));
        available = found;
        setSelected(oldSelected);
    }

    public void setSelected(Collection<String> ids) {
        List<Pack> list = new ArrayList<>();
        for (String id : ids) {
            Pack pack = available.get(id);
            if (pack != null && !list.contains(pack)) list.add(pack);
        }
        for (Pack pack : available.values()) {
            if (pack.isRequired() && !list.contains(pack)) pack.getDefaultPosition().insert(list, pack, Pack::selectionConfig, false);
        }
        selected = list;
    }

    public boolean addPack(String id) {
        Pack pack = available.get(id);
        if (pack == null || selected.contains(pack)) return false;
        List<Pack> list = new ArrayList<>(selected);
        list.add(pack);
        selected = list;
        return true;
    }

    public boolean removePack(String id) {
        Pack pack = available.get(id);
        if (pack == null || !selected.contains(pack)) return false;
        List<Pack> list = new ArrayList<>(selected);
        list.remove(pack);
        selected = list;
        return true;
    }

    public Collection<Pack> getAvailablePacks() { return Collections.unmodifiableCollection(available.values()); }
    public boolean isAvailable(String id) { return available.containsKey(id); }
    public Collection<Pack> getSelectedPacks() { return Collections.unmodifiableList(selected); }

    public Collection<String> getSelectedIds() {
        LinkedHashSet<String> ids = new LinkedHashSet<>();
        for (Pack pack : selected) ids.add(pack.getId());
        return Collections.unmodifiableSet(ids);
    }
}
