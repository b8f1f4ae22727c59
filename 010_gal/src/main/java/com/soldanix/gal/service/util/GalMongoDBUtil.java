/*
 * Reads and writes documents in the fixed vousnapshots collection of the MongoDB database named by
 * mongodb.dbName, which defaults to test. Each call looks up the database and collection again
 * from the lazily injected client. batchInsert writes a whole list in one insertMany call, and
 * selectOne fetches a single document by _id.
 */
package com.soldanix.gal.service.util;

import com.mongodb.MongoClient;
import com.mongodb.client.MongoCollection;

import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.bson.Document;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * 类描述：Mongo DB的帮助类（主要是插入操作）
 */
@Indexed
@Service
@Slf4j
public class GalMongoDBUtil {

    @Value("${mongodb.dbName:test}")
    private String dbName;

    @Lazy
    @Autowired
    private MongoClient mongoClient;

    public static final String MONGODB_WAY = "mongodb"; // 如果是Mongodb方式

    public static final String MONGO_KEY_ID = "_id";
    public static final String MONGO_KEY_VOU_SNAPSHOT = "vouSnap"; // 凭证快照

    /**
     * 预先写死的表名：vousnapshots
     */
    private static final String MONGO_COLLECTION_VOU_SNAP = "vousnapshots";

    /**
     * 批量插入
     *
     * @param documents
     */
    public void batchInsert(List<Document> documents) {

        MongoCollection<Document> collection = mongoClient.getDatabase(dbName).getCollection(MONGO_COLLECTION_VOU_SNAP);
        // The driver's insertMany rejects an empty list with an exception, so callers should skip
        // the call when there is nothing to write.
        collection.insertMany(documents);
    }

    /**
     * 依据ID查询
     * @param mongoId
     */
    public Document selectOne(String mongoId) {
        MongoCollection<Document> collection = mongoClient.getDatabase(dbName).getCollection(MONGO_COLLECTION_VOU_SNAP);
        // first() returns null when no document matches. The _id is compared as a string, so a
        // document whose _id is an ObjectId is not found.
        Document mongoDocument = collection.find(new Document(MONGO_KEY_ID, mongoId)).first();
        return mongoDocument;
    }
}
