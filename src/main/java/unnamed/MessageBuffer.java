/*
 * Keeps one conversation's messages in an ArrayList ordered by MessageSortKeys, and reconciles
 * locally created outgoing messages, identified by a local message id, with the server copies that
 * arrive later. Live echoes go through reconcileEcho or upsertMessage. History pages go through
 * mergePage, which pairs the owner's messages with pending local copies using a caller-supplied
 * map from server id to local id, or else by content through findMatchingOutboxId. Lookups by
 * server id only see entries whose sort key is valid, while lookups by local id scan every entry.
 * The list is changed in place, and getMessages hands out copies.
 */
package unnamed;

import com.dralarix.android.data.model.direct.DeliveryStatus;
import com.dralarix.android.data.model.direct.Message;
import com.dralarix.android.data.model.direct.MessageInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

public final class MessageBuffer {

    /**
     * Order is kept only by insertSorted; upsertMessage and reconcileEcho's removals change
     * entries without re-sorting the others.
     */
    public final java.util.ArrayList<MessageInfo> messages;
    /**
     * Owner of the outbox: a page message counts as the owner's only when its user id is non-null
     * and equal to this.
     */
    public final java.lang.Long userId;

    public MessageBuffer(java.lang.Long userId) {
        this.userId = userId;
        this.messages = new ArrayList<>();
    }

    /**
     * Matches a server echo to the local copy with the same local id. Returns false only when the
     * echo has no local id; an unmatched echo falls back to upsertMessage and returns its result.
     * When matched, the local copy is either dropped or given the echo's server id, file info and
     * SENT status and re-inserted, since the new id can move its sort position.
     */
    public final boolean reconcileEcho(com.dralarix.android.data.model.direct.MessageInfo echo) {
        Long localMessageId = echo.getLocal_message_id();
        int index = 0;
        if (localMessageId != null) {
            long localId = localMessageId;
            Iterator<MessageInfo> iterator = messages.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    // -1 means no local copy; otherwise index is the position of the first entry
                    // with this local id.
                    index = -1;
                    break;
                }
                Long otherLocalId = iterator.next().getLocal_message_id();
                if (otherLocalId != null && otherLocalId.longValue() == localId) {
                    break;
                }
                index++;
            }
            if (index < 0) {
                return upsertMessage(echo);
            }
            // The server copy is already present elsewhere: drop the local one.
            int existingIndex = indexOfId(echo.getId());
            // existingIndex is found before any removal, so both indexes refer to the same list;
            // equal indexes mean the local copy already holds this server id.
            if (existingIndex >= 0 && existingIndex != index) {
                messages.remove(index);
                return true;
            }
            // The local entry object is kept rather than replaced by the echo, so only id, file
            // info and status come from the echo.
            MessageInfo info = messages.remove(index);
            info.setId(echo.getId());
            info.getMessage().setFileInfo(echo.getMessage().getFileInfo());
            info.setDeliveryStatus(DeliveryStatus.SENT);
            insertSorted(info);
            return true;
        }
        return false;
    }

    /**
     * Replaces an entry found by local id, or else by non-zero server id, and otherwise inserts in
     * sort order; returns true only for an insertion. A replaced entry keeps its list position.
     */
    public final boolean upsertMessage(com.dralarix.android.data.model.direct.MessageInfo message) {
        Long localMessageId = message.getLocal_message_id();
        int index = -1;
        if (localMessageId != null) {
            int position = 0;
            for (MessageInfo other : messages) {
                if (Objects.equals(other.getLocal_message_id(), localMessageId)) {
                    index = position;
                    break;
                }
                position++;
            }
        }
        int target;
        if (index >= 0) {
            target = index;
        } else {
            int byId = indexOfId(message.getId());
            // Id 0 never matches, so entries without a server id are never merged by id.
            target = message.getId() != 0L && byId >= 0 ? byId : -1;
        }
        if (target >= 0) {
            MessageInfo existing = messages.get(target);
            // An incoming copy without a local id inherits the replaced entry's one and becomes
            // SENT, so local-id lookups still find it; for example, existing local id 42 and
            // incoming null gives the incoming copy 42.
            if (message.getLocal_message_id() == null && existing.getLocal_message_id() != null) {
                message.setLocal_message_id(existing.getLocal_message_id());
                message.setDeliveryStatus(DeliveryStatus.SENT);
            }
            messages.set(target, message);
            return false;
        }
        insertSorted(message);
        return true;
    }

    public final java.util.List<com.dralarix.android.data.model.direct.MessageInfo> getMessages() {
        // Kotlin's toList builds a new list, so callers cannot change the buffer through the
        // result.
        return CollectionsKt.toList(messages);
    }

    public final boolean hasLocalMessage(long localId) {
        for (MessageInfo message : messages) {
            Long localMessageId = message.getLocal_message_id();
            if (localMessageId != null && localMessageId.longValue() == localId) {
                return true;
            }
        }
        return false;
    }

    public final boolean containsId(long id) {
        return indexOfId(id) >= 0;
    }

    /**
     * Linear scan for the first entry with this server id and a valid sort key; entries with an
     * invalid key are invisible here and so to containsId, removeById and mergePage's known check.
     * Returns -1 when nothing matches.
     */
    public final int indexOfId(long id) {
        int index = 0;
        for (MessageInfo message : messages) {
            if (message.getId() == id && MessageSortKeys.of(message).isValid()) {
                return index;
            }
            index++;
        }
        return -1;
    }

    public final void insertSorted(com.dralarix.android.data.model.direct.MessageInfo message) {
        MessageSortKey key = MessageSortKeys.of(message);
        int index;
        if (key.isValid()) {
            // The key list is rebuilt on every call, so each insertion costs at least one pass
            // over the buffer.
            ArrayList<MessageSortKey> keys = new ArrayList<>(messages.size());
            for (MessageInfo other : messages) {
                keys.add(MessageSortKeys.of(other));
            }
            index = SortKeyIndex.INSTANCE.insertionIndex(keys, key.value());
        } else {
            // Messages without a usable sort key go to the front.
            index = 0;
        }
        messages.add(index, message);
    }

    /**
     * Updates only the first entry with this local id and does nothing when there is none.
     */
    public final void markSent(long localId) {
        MessageInfo found = null;
        for (MessageInfo message : messages) {
            Long localMessageId = message.getLocal_message_id();
            if (localMessageId != null && localMessageId.longValue() == localId) {
                found = message;
                break;
            }
        }
        if (found != null) {
            found.setDeliveryStatus(DeliveryStatus.SENT);
        }
    }

    /**
     * Same lookup as markSent, setting FAILED instead.
     */
    public final void markFailed(long localId) {
        MessageInfo found = null;
        for (MessageInfo message : messages) {
            Long localMessageId = message.getLocal_message_id();
            if (localMessageId != null && localMessageId.longValue() == localId) {
                found = message;
                break;
            }
        }
        if (found != null) {
            found.setDeliveryStatus(DeliveryStatus.FAILED);
        }
    }

    /**
     * Pairs a server message with one of the owner's pending local copies by content. A creation
     * time of zero or less becomes null in the fingerprint, and a null matchTime is passed as 0.
     * Returns the local id of the first candidate that OutboxMatcher accepts, or null when none is
     * accepted or the fingerprint has no match key.
     */
    public final java.lang.Long findMatchingOutboxId(com.dralarix.android.data.model.direct.MessageInfo message,
            java.lang.Long matchTime) {
        long id = message.getId();
        String type = message.getMessage().getType();
        String text = message.getMessage().getText();
        Message.FileInfo fileInfo = message.getMessage().getFileInfo();
        String fileUid = fileInfo != null ? fileInfo.getUid() : null;
        long createdAt = message.getCreated_at_timestamp();
        Long createdAtOrNull = createdAt > 0L ? Long.valueOf(createdAt) : null;
        MessageFingerprint fingerprint = new MessageFingerprint(id, type, text, fileUid, createdAtOrNull);

        // Own messages that were sent but still carry their local id as id.
        ArrayList<MessageInfo> pending = new ArrayList<>();
        for (MessageInfo other : messages) {
            if (other.getLocal_message_id() != null) {
                long otherId = other.getId();
                Long otherLocalId = other.getLocal_message_id();
                if (otherLocalId == null || otherId != otherLocalId.longValue()
                        || other.getDeliveryStatus() != DeliveryStatus.SENT
                        || !Objects.equals(other.getUser_id(), userId)) {
                    continue;
                }
                pending.add(other);
            }
        }
        ArrayList<OutboxEntry> entries = new ArrayList<>(pending.size());
        for (MessageInfo other : pending) {
            long localId = other.getLocal_message_id();
            String otherType = other.getMessage().getType();
            String otherText = other.getMessage().getText();
            Message.FileInfo otherFileInfo = other.getMessage().getFileInfo();
            String otherFileUid = otherFileInfo != null ? otherFileInfo.getUid() : null;
            long otherCreatedAt = other.getCreated_at_timestamp();
            // Each candidate goes to the matcher as a SENT entry with its own creation time and a
            // null last field.
            entries.add(new OutboxEntry(localId, "SENT", otherType, otherText, otherFileUid, otherCreatedAt, null));
        }
        // Without a match key nothing can be compared, so no candidate is tried.
        if (fingerprint.matchKey() == null) {
            return null;
        }
        for (OutboxEntry entry : entries) {
            // Candidates are tried in buffer order, so of two identical pending messages the
            // earlier one wins.
            if (OutboxMatcher.INSTANCE.matches(fingerprint, entry, entry.getCreatedAt(),
                    matchTime != null ? matchTime.longValue() : 0L)) {
                return entry.getLocalId();
            }
        }
        return null;
    }

    /**
     * Merges a page of server messages and returns how many were inserted as new entries; echoes
     * that take the place of a local copy are not counted. Messages already present by server id
     * are never inserted or updated, only used to drop a stale local copy.
     */
    public final int mergePage(java.util.List<com.dralarix.android.data.model.direct.MessageInfo> page,
            java.util.Map<java.lang.Long, java.lang.Long> outboxMatches, java.lang.Long matchTime) {
        int added = 0;
        pageLoop:
        for (MessageInfo message : page) {
            boolean known = containsId(message.getId());
            Long localId;
            if (message.getUser_id() != null && Objects.equals(message.getUser_id(), userId)) {
                if (known) {
                    // Known messages consult only the map and skip the fingerprint scan.
                    localId = outboxMatches.get(message.getId());
                } else {
                    localId = outboxMatches.get(message.getId());
                    if (localId == null) {
                        localId = findMatchingOutboxId(message, matchTime);
                    }
                }
            } else {
                localId = null;
            }
            if (known) {
                if (localId != null) {
                    long local = localId;
                    // An entry holding both this local id and this server id means the pair was
                    // reconciled before, so nothing is removed.
                    for (MessageInfo existing : messages) {
                        Long existingLocalId = existing.getLocal_message_id();
                        if (existingLocalId == null || existingLocalId.longValue() != local
                                || existing.getId() != message.getId()) {
                            continue;
                        }
                        continue pageLoop;
                    }
                    // Drop the local copy, the server message is already in the buffer.
                    containsLocalMessageId(local);
                }
                continue;
            }
            // Succeeds only if a local copy was removed. Example: the map gives 7 for unbuffered
            // server id 100 and the buffer holds local id 7, so that copy is removed, message 100
            // is inserted with local id 7 and SENT, and added stays unchanged.
            if (localId != null && assignLocalId(localId, message)) {
                continue;
            }
            insertSorted(message);
            added++;
        }
        return added;
    }

    /**
     * Largest server id among entries with a valid sort key, or null when there are none, as on an
     * empty buffer.
     */
    public final java.lang.Long maxId() {
        Long max = null;
        for (MessageInfo message : messages) {
            if (!MessageSortKeys.of(message).isValid()) {
                continue;
            }
            Long id = message.getId();
            if (max == null || max.compareTo(id) < 0) {
                max = id;
            }
        }
        return max;
    }

    /**
     * Smallest server id under the same rule as maxId.
     */
    public final java.lang.Long minId() {
        Long min = null;
        for (MessageInfo message : messages) {
            if (!MessageSortKeys.of(message).isValid()) {
                continue;
            }
            Long id = message.getId();
            if (min == null || min.compareTo(id) > 0) {
                min = id;
            }
        }
        return min;
    }

    // Removes every message carrying this local id; true if any was removed.
    public final boolean containsLocalMessageId(long localId) {
        return CollectionsKt.removeAll(messages, new LocalIdMatcher(localId));
    }

    /**
     * Removes only the first valid-key entry with this id, as found by indexOfId; false if there
     * is none.
     */
    public final boolean removeById(long id) {
        int index = indexOfId(id);
        if (index < 0) {
            return false;
        }
        messages.remove(index);
        return true;
    }

    /**
     * Adopts the echo as the sent form of a local message only when at least one entry with
     * localId was removed; the echo then gets that local id, SENT status and a sorted insert.
     * Otherwise it returns false and leaves the echo untouched.
     */
    public final boolean assignLocalId(long localId, com.dralarix.android.data.model.direct.MessageInfo echo) {
        if (!containsLocalMessageId(localId)) {
            return false;
        }
        echo.setLocal_message_id(localId);
        echo.setDeliveryStatus(DeliveryStatus.SENT);
        insertSorted(echo);
        return true;
    }
}
