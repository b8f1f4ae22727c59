/*
 * Looks up train station records through the DAO: by an example object, by exact station name, or
 * by the DAO's separate station query.
 */
package com.soldanix.mad.service;

import com.soldanix.mad.dao.MadTrainStationDao;
import com.soldanix.mad.entity.MadTrainStation;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.soldanix.mad.api.IMadTrainStationService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

@Service
@Indexed
public class MadTrainStationService implements IMadTrainStationService {

	@Autowired
	private MadTrainStationDao trainStationDao;

	public List<MadTrainStation> list(MadTrainStation t) {
		return trainStationDao.select(t);
	}

	/**
	 * When several stations share the name, the first row returned by the DAO query is used. When
	 * none match, the result is null.
	 */
	public MadTrainStation getStationByName(String stationName) {
		MadTrainStation station = new MadTrainStation();
		station.setStationName(stationName);
		List<MadTrainStation> list = trainStationDao.select(station);
		if(CollectionUtils.isNotEmpty(list)){
			return list.get(0);
		}
		return null;
	}

	public List<MadTrainStation> selectTrainStation(MadTrainStation trainStation) {
		List<MadTrainStation> trainStations = new ArrayList<>();
		// ObjectUtils.isEmpty is false for any non-null plain object, so only a null argument
		// skips the query and returns an empty list.
		if (!ObjectUtils.isEmpty(trainStation)) {
			trainStations = trainStationDao.selectTrainStation(trainStation);
		}
		return trainStations;
	}
}
