package hr.obradex.util.eftpos;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/** EftPosW's parser on a terminal answer (header, FS fields, field "1" with RS subfields, ETX). */
class EftPosWTest {

	@Test
	void emptyValuesKeepTheNextFieldAndSubfield() throws Exception {
		String rsp = "00000001000001RSP00261214120000000" + "\u001cH" + "\u001cG000001" + "\u001c1\u001ea\u001ebODOBRENO\u0003";
		EftMessage mh = new EftMessage();
		new EftPosW("T", 1, "127.0.0.1", "1", 0, 0, 0, 0).parse(rsp.getBytes(StandardCharsets.US_ASCII), mh);
		assertEquals(0, mh.getStatusCode(), mh.getStatusError());
		assertEquals("000001", mh.getFieldsMap().get("G"));
		assertEquals("ODOBRENO", mh.getField("1", "b"));
	}
}
