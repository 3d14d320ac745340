/*
 * Singleton data-access layer for per-player intensify statistics. Each method builds its own Db
 * handle for PlayerIntensifyEntity and executes the query at once. Lookups go by player UUID.
 * update writes back only the entity's non-null fields, matched by id. findRanking reads the top
 * records ordered by sum.
 */
package cn.galladex.intensify.service;

import cn.galladex.intensify.entity.PlayerIntensifyEntity;
import cn.galladex.intensify.lib.db.Db;

import java.util.List;
import java.util.Optional;

public class PlayerIntensifyService {

    /**
     * The private constructor and eager static instance make getInstance the only entry point, and
     * the service keeps no state of its own.
     */
    private PlayerIntensifyService() {

    }

    private static final PlayerIntensifyService INSTANCE = new PlayerIntensifyService();

    public static PlayerIntensifyService getInstance() {
        return INSTANCE;
    }

    /**
     * 添加
     * @param playerIntensify 添加
     * @return boolean
     */
    public Boolean add(PlayerIntensifyEntity playerIntensify) {
        // insert returns an affected-row count, so zero rows inserted yields false.
        return Db.use(PlayerIntensifyEntity.class).execution().insert(playerIntensify) > 0;
    }

    /**
     * 根据玩家uuid获取
     * @return Optional<PlayerIntensifyEntity>
     */
    public Optional<PlayerIntensifyEntity> findByPlayerUuid(String playerUuid) {
        // Conditions are attached to this handle before execution(), so each call starts from a
        // fresh handle and no filter carries over between queries.
        Db<PlayerIntensifyEntity> playerIntensifyEntityDb = Db.use(PlayerIntensifyEntity.class);
        playerIntensifyEntityDb.where().eq(PlayerIntensifyEntity::getPlayerUuid, playerUuid);
        // Returns an empty Optional when no row matches the UUID.
        return playerIntensifyEntityDb.execution().selectOne();
    }

    /**
     * 获取排行榜信息
     * @return List<PlayerIntensifyEntity>
     */
    public List<PlayerIntensifyEntity> findRanking() {
        Db<PlayerIntensifyEntity> playerIntensifyEntityDb = Db.use(PlayerIntensifyEntity.class);
        // Rows are sorted by sum, highest first, and limit(1, 10) with page() below returns the
        // first page of at most ten rows.
        playerIntensifyEntityDb.where().orderByDesc(PlayerIntensifyEntity::getSum).limit(1, 10);
        return playerIntensifyEntityDb.execution().page().getRecords();
    }

    public void update(PlayerIntensifyEntity playerIntensifyEntity) {
        Db<PlayerIntensifyEntity> playerIntensifyEntityDb = Db.use(PlayerIntensifyEntity.class);
        // Each set applies only when its field is non-null, so a partly filled entity changes just
        // those columns; an entity with only an id and sum=5 updates sum alone.
        playerIntensifyEntityDb.update()
                .set(playerIntensifyEntity.getSum() != null, PlayerIntensifyEntity::getSum, playerIntensifyEntity.getSum())
                .set(playerIntensifyEntity.getSucceedNum() != null, PlayerIntensifyEntity::getSucceedNum, playerIntensifyEntity.getSucceedNum())
                .set(playerIntensifyEntity.getTenNum() != null, PlayerIntensifyEntity::getTenNum, playerIntensifyEntity.getTenNum())
                .set(playerIntensifyEntity.getFailureNum() != null, PlayerIntensifyEntity::getFailureNum, playerIntensifyEntity.getFailureNum())
                .set(playerIntensifyEntity.getLevelOffNum() != null, PlayerIntensifyEntity::getLevelOffNum, playerIntensifyEntity.getLevelOffNum())
                .set(playerIntensifyEntity.getVanishNum() != null, PlayerIntensifyEntity::getVanishNum, playerIntensifyEntity.getVanishNum())
                .set(playerIntensifyEntity.getMaxLevel() != null, PlayerIntensifyEntity::getMaxLevel, playerIntensifyEntity.getMaxLevel())
                .set(playerIntensifyEntity.getMaxLevelName() != null, PlayerIntensifyEntity::getMaxLevelName, playerIntensifyEntity.getMaxLevelName())
                .set(playerIntensifyEntity.getMaterialName() != null, PlayerIntensifyEntity::getMaterialName, playerIntensifyEntity.getMaterialName())
                .set(playerIntensifyEntity.getPlayerName() != null, PlayerIntensifyEntity::getPlayerName, playerIntensifyEntity.getPlayerName());
        // The row is chosen by getId(), so the entity must carry its database id.
        playerIntensifyEntityDb.execution().updateById(playerIntensifyEntity.getId());
    }

    public List<PlayerIntensifyEntity> findAll() {
        // Reads every record, with no filter or paging.
        return Db.use(PlayerIntensifyEntity.class).execution().list();
    }
}
