/*
 * Builds a text report for a MIFARE Classic tag. After connecting, it appends the tag ID, card
 * type, sector and block counts and size. It then tries each sector with the default key A and
 * dumps every block of each sector that accepts it as hex, with entries separated by "<br />". An
 * exception in the connected part is printed, and the report built so far is still returned; the
 * outer catch also returns the partial text.
 */
package com.lv.nfcard.reader;

import android.content.res.Resources;
import android.nfc.Tag;
import android.nfc.tech.MifareClassic;

import com.lv.nfcard.R;
import com.lv.nfcard.util.ByteCodec;

final class MifareClassicInfo {
	  static String buildClassicInfo(Tag tag, Resources res)
	  {
	    StringBuilder result = new StringBuilder();
	    try
	    {
	      MifareClassic mfc =  MifareClassic.get(tag);
	      if (mfc != null)
	      {
	        try
	        {
	          mfc.connect();
	          int type = mfc.getType();
	          byte[] id = mfc.getTag().getId();
	          result.append(res.getString(R.string.lab_id)).append(ByteCodec.toHexString(id, 0, id.length));

	          int sectorCount = mfc.getSectorCount();
	          String typeS = "";
	          switch (type)
	          {
	          case MifareClassic.TYPE_UNKNOWN:
	            typeS = "TYPE_UNKNOWN";
	            break;
	          case MifareClassic.TYPE_CLASSIC:
	            typeS = "TYPE_CLASSIC";
	            break;
	          case MifareClassic.TYPE_PLUS:
	            typeS = "TYPE_PLUS";
	            break;
	          case MifareClassic.TYPE_PRO:
	            typeS = "TYPE_PRO";
	          }

	          String info = "卡片类型：" + typeS + "\n\t共" + sectorCount + "个扇区" + "\n\t共" + mfc.getBlockCount() + "个块" + "\n\t存储空间: " + mfc.getSize() + "B" + "\n";

	          result.append("<br />");
	          result.append(info);
	          for (int j = 0; j < sectorCount; j++)
	          {
	            // Only key A with MifareClassic.KEY_DEFAULT is tried; a sector that rejects it
	            // gets a failure line and none of its blocks are read.
	            boolean auth = mfc.authenticateSectorWithKeyA(j, MifareClassic.KEY_DEFAULT);

	            if (auth)
	            {
	              String ss = "Sector " + j + ":验证成功\n";
	              result.append("<br />");
	              result.append(ss);

	              int bCount = mfc.getBlockCountInSector(j);
	              int bIndex = mfc.sectorToBlock(j);
	              for (int i = 0; i < bCount; i++)
	              {
	                // bIndex starts at the sector's first absolute block and advances once per
	                // block: if sectorToBlock gives 4 and the sector holds 4 blocks, blocks 4 to 7
	                // are read.
	                String bs = "Block " + bIndex + " : " + blockToHex(mfc.readBlock(bIndex)) + "\n";

	                bIndex++;
	                result.append("<br />");
	                result.append(bs);
	              }
	            }
	            else
	            {
	              String ss = "Sector " + j + ":验证失败\n";
	              result.append("<br />");
	              result.append(ss);
	            }
	          }
	        }
	        catch (Exception e)
	        {
	          e.printStackTrace();
	        }
	      }

	      mfc.close();
	    }
	    catch (Exception e) {
	      return result.toString();
	    }

	    return result.toString();
	  }

	  private static String blockToHex(byte[] bs)
	  {
	    StringBuilder result = new StringBuilder("0x");
	    // A null or empty block returns null, which the caller's string concatenation prints as
	    // "null".
	    if ((bs == null) || (bs.length <= 0)) {
	      return null;
	    }
	    char[] c = new char[2];
	    for (int i = 0; i < bs.length; i++) {
	      // The shift binds tighter than &, so this is (bs[i] >>> 4) & 0xF on the sign-extended
	      // int. For byte 0xA0 that gives 0xA, and Character.forDigit writes lowercase, so {0xA0,
	      // 0x1F} becomes "0xa01f".
	      c[0] = Character.forDigit(0xF & bs[i] >>> 4, 16);
	      c[1] = Character.forDigit(0xF & bs[i], 16);
	      result.append(c);
	    }
	    return result.toString();
	  }

	}
