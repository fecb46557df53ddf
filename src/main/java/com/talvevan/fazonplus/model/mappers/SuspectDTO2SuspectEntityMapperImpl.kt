package com.talvevan.fazonplus.model.mappers

import com.talvevan.fazonplus.model.suspects.SuspectEntity
import com.talvevan.fazonplus.model.suspects.SuspectsPackDTO

class SuspectDTO2SuspectEntityMapperImpl : SuspectDTO2SuspectEntityMapper() {
    override fun map(from: SuspectsPackDTO): List<SuspectEntity> {
        return from.items.map {
            // Every item shares the pack's nextCursor, and canBeVerifiedAfter is read per item, so items in
            // one pack can differ by a few milliseconds. An empty pack gives an empty list.
            SuspectEntity(
                relationId = it.relationId,
                serverId = it.serverId,
                profileAvatarURL = it.profileAvatarURL, // аватарка
                profileShortLink = it.profileShortLink, // короткая ссылка профиля
                profileName = it.profileName, // имя профиля
                followedAt = it.followedAt, // дата подписки
                detected = false,
                punished = false,
                canBeVerifiedAfter = System.currentTimeMillis(),
                karmaPenalty = 0,
                nextCursor = from.nextCursor,
                hash = it.hash,
                broken = false,
                profileId = it.profileId,
                punishedAt = 0L
            )
        }
    }
}
