/*
 * Represents an area entry whose value identity is area, areaID, father, id and isParent. areaType
 * is ignored by both equals and hashCode, which keeps the two consistent, and toString returns
 * only area.
 */
package com.milavo.originsupp.http.dto;

public class CityDTO extends BaseListDTO {
	public String area;
	public String areaID;
	public String areaType;
	public String father;
	public int id;
	public boolean isParent;

	@Override
	public Class getObjectImpClass() {
		return CityDTO.class;
	}


	@Override
	public String toString() {
		return area;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		CityDTO cityDTO = (CityDTO) o;

		if (id != cityDTO.id)
			return false;
		if (isParent != cityDTO.isParent)
			return false;
		// area is dereferenced directly, so equals and hashCode both require a non-null area;
		// areaID and father are null-tolerant.
		if (!area.equals(cityDTO.area))
			return false;
		if (areaID != null ? ! areaID.equals(cityDTO.areaID) : cityDTO.areaID != null)
			return false;

		return father != null ? father.equals(cityDTO.father) : cityDTO.father == null;
	}

	@Override
	public int hashCode() {
		// Example: area "A" (hash 65), null areaID and father, id 3 and isParent true gives 65,
		// then 2015, 62465, 1936418 and finally 60028959.
		int result = area.hashCode();
		result = 31 * result + (areaID != null ? areaID.hashCode() : 0);
		result = 31 * result + (father != null ? father.hashCode() : 0);
		result = 31 * result + id;
		result = 31 * result + (isParent ? 1 : 0);
		return result;
	}

}
