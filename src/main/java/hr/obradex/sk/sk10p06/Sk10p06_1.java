/*
 * Moves customer overpayments from one link (veza) to the open debits of the same partner in table
 * tkupci, all inside one database transaction run through the ProgressBean interface. The
 * constructor stores the selection criteria, reads settings through IniXml and opens the JDBC
 * connection. start then runs PreknjiziUplate, which selects one account's rows up to a cutoff
 * date and calls ObradiPartnera repeatedly, each call using up one partner's rows, until the
 * sorted result set ends or the run is cancelled. ObradiPartnera nets equal and opposite rows per
 * link, then for each overpaid link inserts a reversing row plus rows on open debit links,
 * numbering each through GetBstP1. Progress, listing lines, totals and errors go as named events
 * to a single PropertyChangeListener, and a failure anywhere rolls back every insert of the run.
 */
package hr.obradex.sk.sk10p06;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Doumble;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.RFormat;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JLabel;

/**
 * The connection and the running counters are instance fields, so an instance serves one run at a
 * time; start closes the connection when a run ends.
 */
public class Sk10p06_1  implements ProgressBean {

    /**
     * Only one listener is kept; a later call replaces the earlier one, and every event of the run
     * goes to it.
     */
    private PropertyChangeListener listener;
    /**
     * Set by cancel and checked only between partners, so the partner being processed is finished
     * before the run stops and rolls back.
     */
    private boolean cancelled;
    /**
     * Reset to 0 by start and returned by getStatus; nothing else in this class writes it.
     */
    private double status;
    String w_prghelp        = "Sk10p06_1";
	String helpDirectory    = "";
	String databaseDirectory= "";
    String sNameOfPdf       = "";
    String acrobatpath      = "";
    String pdfDirectory     = "";
	String dbDriver         = "";
    String dbUrl            = "";
    String dbUser           = "";
    String dbPassword       = "";
    String dateFormat       = "";
    String tprepPath        = "";
    // SQL
    Connection con;
    // kriterij
    String p_poduzece       = "0";
    String p_nivo           = "0";
    String p_skladiste      = "0";
    /**
     * Bound as the oj column both in the selection and in the bst lookup of GetBstP1.
     */
    String p_trgovina       = "0";
    String p_godina         = "0";
    String p_status         = "0";
    String p_operater       = "";
    JLabel poruka;
    String w_nazpart        = "";
    /**
     * Account number as given in params[0]; i_konto holds its integer form, which is what the
     * query binds.
     */
    String w_konto          = "0";
    int    i_konto          = 0;
    String w_datumdo        = "";
    /**
     * Cutoff date parsed from params[1]; payments dated later by datumd are not selected.
     */
    Date   wd_datumdo;
    // ostalo
    long recno,recnum;
    /**
     * Counts only the reversing rows written on payment links, one per moved payment; rows written
     * on debit links and on link 999999 are not counted.
     */
    long inserted;
    /**
     * Put in front of the message of any error that PreknjiziUplate rethrows; this class never
     * assigns it.
     */
    String w_polje        = "";
    /**
     * Buffer reused for one fixed-width listing line, sent as a list event.
     */
    String area           = "";

	String username     = "";

	//----------------------------------------------------------
    // Real variables
    //----------------------------------------------------------
	double w_iznosp= 0;

	//----------------------------------------------------------
    // Logging
    //----------------------------------------------------------
	static final Logger logger = Logger.getLogger("hr.obradex.sk.sk10p06_1");

  //----------------------------------------------------------
  public Sk10p06_1(String[] args) throws BMException {
	// args needs at least seven elements, in this order: company, level, warehouse, shop, year,
	// status and operator; fewer cause ArrayIndexOutOfBoundsException.
	p_poduzece      = args[0];
	p_nivo          = args[1];
	p_skladiste     = args[2];
	p_trgovina      = args[3];
	p_godina        = args[4];
	p_status        = args[5];
	p_operater      = args[6];

    try {
        // A failure to load settings is only logged and printed; construction goes on with
        // whatever the settings lookups below return.
        IniXml.IniXml();
    } catch (Exception ep) {
        logger.throwing("Sk10p06", "IniXml()", ep);
        ep.printStackTrace();
    }
	helpDirectory    = IniXml.opcije.get("helpDirectory"    ,"N/A");
	databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
	pdfDirectory     = IniXml.opcije.get("pdfDirectory","N/A");
	acrobatpath      = IniXml.opcije.get("acrobatpath","N/A");

	dbDriver    =IniXml.opcije.get("dbDriver","N/A");
	dbUrl       =IniXml.opcije.get("dbUrl" ,"N/A");
	dbUser      =IniXml.opcije.get("dbUser","N/A");
	dbPassword  =IniXml.opcije.get("dbPassword","N/A");
	// dateFormat falls back to dd/MM/yyyy and is the pattern the date in start's params must
	// follow.
	dateFormat  =IniXml.opcije.get("dateFormat","dd/MM/yyyy");

    // Create the connection
    try {
      String databaseDriverName = dbDriver;
      // Loads and instantiates the driver class named in the settings before DriverManager
      // connects; any failure here or in the connect becomes a BMException, so the constructor
      // never returns without an open connection.
      Class.forName(databaseDriverName).newInstance();
	  con= DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
        logger.throwing("Sk10p06", "getConnection()", sqle);
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        throw new BMException(sqle.getMessage());
    }
  }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        // start blocks for the whole database run, so it and the other interface methods must be
        // called off the Swing event thread.
        Assert.isNotEDT();
        this.listener = listener;
    }

    @Override
    public void start(String[] params) {
        Assert.isNotEDT();
        // Reset for each run, so the same instance can run again after a cancelled run.
        cancelled = false;
        status    = 0.0;
        // call appropriate method
        try {
            PreknjiziUplate(params);
        } catch (BMException e) {
            if (listener != null) {
                listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
            }
        } finally {
            // The connection is closed after every run, whether it succeeded or failed;
            // PreknjiziUplate reopens it on the next run.
            try { con.close(); } catch (SQLException ignore) {}
        }
    }

    @Override
    public void cancel() {
        Assert.isNotEDT();
        // Only raises the flag; the run notices it between partners.
        cancelled = true;
    }

    @Override
    public double getStatus() {
        Assert.isNotEDT();
        return status;
    }

    //------------------------------------------------------------------
    // PRE Knji~enje uplata
    //------------------------------------------------------------------
    private void PreknjiziUplate(String[] args) throws BMException {
    	// params[0] is the account and params[1] the cutoff date in dateFormat; a date that fails
    	// to parse stops the run before any database work.
    	w_konto = args[0];
    	w_datumdo = args[1];
        i_konto= Fun.Str2Int(w_konto);
        SimpleDateFormat df = new SimpleDateFormat(dateFormat);
        try {
      		wd_datumdo= df.parse(w_datumdo);
        } catch (Exception ep) {
        	throw new BMException("Unesi krajnji datum");
        }
        try {
        	// start closes the connection after every run, so a later run opens it again.
        	if (con.isClosed())
        		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        	username= System.getProperty("user.name").trim();
        	// Selects open rows (os = 0) of the account for company, shop and year: every debit
        	// (oznaka = 1) whatever its date, and other rows only up to the cutoff date by datumd.
        	String sql = "select *"+
          	 "   from tkupci"+
          	 "  where "+
          	 "       poduzece = ? "+
          	 "   and oj       = ? "+
          	 "   and godina   = ? "+
          	 "   and konto    = ? "+
        	 "   and os = 0 "+
        	 "   and (datumd <= ? or oznaka=1) ";
             // ObradiPartnera relies on this sort by partner, then link, then datumd: a partner's
             // rows are contiguous, so a change of sifpart ends its group, and the debits of one
             // link follow each other.
             sql= sql+
        		 " order by "+
          	     "       sifpart, "+
          	     "       veza   , "+
          	     "       datumd";
             // A scrollable result set is needed for last, beforeFirst, previous and absolute,
             // used here and in ObradiPartnera.
             PreparedStatement stmtk=
              con.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE,
                                       ResultSet.CONCUR_READ_ONLY);
          stmtk.setString(1, p_poduzece);
          stmtk.setString(2, p_trgovina);
          stmtk.setString(3, p_godina);
          stmtk.setInt(4, i_konto);
          stmtk.setDate(5, new java.sql.Date(wd_datumdo.getTime()));
          ResultSet rsk=stmtk.executeQuery();
          // Auto-commit goes off only now, so all inserts of the run, across every partner, are
          // committed or rolled back together.
          con.setAutoCommit(false);
          // Moving to the last row makes getRow return the row count, e.g. 250, which is reported
          // as records before the cursor goes back before the first row.
          rsk.last();/*kao goto bottom*/
          recnum=rsk.getRow();
          rsk.beforeFirst();
          // Change the status bar
          if(listener != null) {
              listener.propertyChange(new PropertyChangeEvent(this, "records", Long.valueOf(0), Long.valueOf(recnum)));
          }
          // An empty selection throws here; the catch below rolls back and rewraps it, so the
          // message arrives prefixed by w_polje and a space.
          if(recnum==0) {
        	  throw new BMException("Nema podataka za zadane uvjete");
          }
          inserted = 0;
          recno    = 0;
          w_iznosp = 0;
          // Each call uses up one partner's rows and leaves the cursor on that partner's last row;
          // after the final partner, one more call finds no row and leaves the cursor after the
          // last row, which ends the loop.
          while(!(cancelled||rsk.isAfterLast()))
          {
              ObradiPartnera(rsk);
          }
          rsk.close();
          stmtk.close();
          // poruka
          if(cancelled) {
        	  // Cancellation is turned into an error so the catch below rolls back whatever the
        	  // finished partners inserted.
        	  throw new BMException("Operacija poni\u0161tena");
          	}
          if(listener != null) {
              // The inserted event carries the same two-element vector as old and new value: the
              // inserted count, then w_iznosp.
              Vector<Object> dva= new Vector<Object>();
              dva.add(Long.valueOf(inserted));
              dva.add(Double.valueOf(w_iznosp));
              listener.propertyChange(new PropertyChangeEvent(this, "inserted", dva, dva));
          }
          // Commit comes after the final event, so an exception thrown by the listener still rolls
          // the run back.
          con.commit();
          con.setAutoCommit(true);
      } catch(Exception e) {
          // Rollback and restoring auto-commit are each tried with their own failures ignored, so
          // the original error is the one rethrown.
          try { con.rollback(); } catch (Exception e1) {}
          try { con.setAutoCommit(true); } catch (Exception e1) {}
          throw new BMException(w_polje+ " "+e.getMessage());
      }
    }
    //------------------------------------------------------------------
    // Obradi partnera
    //------------------------------------------------------------------
    private void ObradiPartnera(ResultSet rs) throws BMException {
    	// Declared outside the try so the catch can log the partner, account, link, si and temelj
    	// last seen.
    	long     sifpart = 0;
        long     veza    = 0;
        int      temelj  = 0;
        int      si      = 0;
        Date     datumk  = null;
        int      konto   = 0;
        PreparedStatement stmt = null;
    try {
    	// sql
    	String sql="";
    	// One insert statement serves every row written for this partner: the copy of the payment
    	// row fills all 28 parameters, and the later rows change only veza, bst, iznos and opis,
    	// keeping the payment row's other values.
    	sql= "INSERT INTO tkupci( "+
		     " poduzece, "+
		     " godina, "+
		     "   oj, "+
		     "       konto, "+
		     "    sifpart, "+
		     "  veza, "+
		     "     si, "+
		     "       temelj, "+
		     "   bst, "+
		     "      dev, "+
		     "      datumk, "+
		     "   datumd, "+
		     "   oznaka, "+
		     "   iznos, "+
		     "    iznosd, "+
		     "   os, "+
		     "       opis, "+
		     "     kam, "+
		     "      ozk, "+
		     "   ozp, "+
		     "   ozv, "+
		     "   vrsta, "+
		     " indikator, "+
		     " kamate, "+
		     "    broobr, "+
		     "    tippart, "+
		     "   tippart_old, "+
		     " vezaold) "+
		" VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?,"+
		"             ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,"+
		"          ?, ?, ?, ?, ?, ?, ?, ?, ?)";

		stmt= con.prepareStatement(sql);
        long o_sifpart= 0;
        // attr holds Doumble totals keyed SUMA_D_veza, SUMA_P_veza and SALDO_veza; zad and upl map
        // a key IZNOS_veza_amount to the row number of a still unmatched debit or payment;
        // zaduzenja and uplate list those rows in read order as maps of KEY (row number) and VALUE
        // (the key string).
        HashMap attr=new HashMap();
        HashMap zad =new HashMap();
        HashMap upl =new HashMap();
        Vector  uplate    =new Vector();
        Vector  zaduzenja =new Vector();
        String s_value;
        while (rs.next()) {
          sifpart= Fun.myGetLong(rs,"sifpart");
          if(sifpart!=o_sifpart) {
        	  if(o_sifpart==0) {
        		  o_sifpart= sifpart;
        	  } else {
        		  // novi partner
        		  rs.previous(); // vrati se unazad
        		  break;
        	  }
          }
          // recno is the absolute row number of the current row across the whole run, which is why
          // it can later be passed to rs.absolute.
          recno+=1;
          veza= Fun.myGetLong(rs,"veza");

          int oznaka     = Fun.myGetInt(rs,"oznaka");
          double iznos   = Fun.myGetDouble(rs,"iznos");
          Doumble vd;
          Integer vi;
          // oznaka 1 marks a debit; any other value is handled as a payment.
          if(oznaka==1) {
              // ZADUZENJE
              vd= (Doumble)attr.get("SUMA_D_"+veza);
              if(vd==null) {
            	  vd= new Doumble();
            	  attr.put("SUMA_D_"+veza,vd);
              }
              vd.setValue(iznos+vd.getValue());
              // MATCH
              vi= (Integer)zad.get("IZNOS_"+veza+"_"+(-iznos));
              if(vi!=null) {
            	  zad.remove("IZNOS_"+veza+"_"+(-iznos));
                  RemoveByKey(zaduzenja,vi.intValue());
              }
              else {
                  vi= new Integer((int)recno);
                  // If two unmatched debits share link and amount, the map keeps only the later
                  // row number while zaduzenja lists both.
                  zad.put("IZNOS_"+veza+"_"+iznos,vi);
                  HashMap zd=new HashMap();
                  zd.put("KEY"  ,vi);
                  zd.put("VALUE","IZNOS_"+veza+"_"+iznos);
                  zaduzenja.add(zd);
              }
          } else {
              // UPLATA
              vd= (Doumble)attr.get("SUMA_P_"+veza);
              if(vd==null) {
            	  vd= new Doumble();
            	  attr.put("SUMA_P_"+veza,vd);
              }
              vd.setValue(iznos+vd.getValue());
              // MATCH
              vi= (Integer)upl.get("IZNOS_"+veza+"_"+(-iznos));
              if(vi!=null) {
            	  upl.remove("IZNOS_"+veza+"_"+(-iznos));
                  RemoveByKey(uplate,vi.intValue());
              }
              else {
                  vi= new Integer((int)recno);
                  upl.put("IZNOS_"+veza+"_"+iznos,vi);
                  HashMap up=new HashMap();
                  up.put("KEY",vi);
                  up.put("VALUE","IZNOS_"+veza+"_"+iznos);
                  uplate.add(up);
              }
          }
          // SALDO_VEZA
          vd= (Doumble)attr.get("SALDO_"+veza);
          if(vd==null) {
        	  vd= new Doumble();
        	  attr.put("SALDO_"+veza,vd);
          }
          // SALDO is debits minus payments for the link: a debit of 200 and a payment of 300 give
          // -100, an overpaid link.
          vd.setValue(vd.getValue()+(oznaka==1?iznos:-iznos));
          // show processing
          if(listener != null) {
              listener.propertyChange(new PropertyChangeEvent(this, "value", Long.valueOf(recno-1), Long.valueOf(recno)));
          }
        }
        // Reached when no row was left: the caller's loop then sees the cursor after the last row
        // and stops, and returning here keeps it there.
        if(o_sifpart==0) {
        	return;
        }
        long skipveza;

        Doumble vd;
        double saldoupl;
        double sumauplD;
        double ispupl;
        double stornoupl;
        double d_iznos;
    	String s_redni;
    	// iterate uplate
        // uplate indirektno preko rs.absolute(redni.)
    	for(int i=0;i<uplate.size();i++) {
    		// StrExtr with an underscore takes token 1 as the link and token 2 as the amount, so
    		// IZNOS_7_300.0 gives 7 and 300.0.
    		s_redni=((HashMap)uplate.elementAt(i)).get("KEY").toString();
    		s_value= ((HashMap)uplate.elementAt(i)).get("VALUE").toString();
    		int i_veza= Fun.Str2Int(StrExtr(s_value,"_",1));
    		d_iznos   = Double.parseDouble(StrExtr(s_value,"_",2));
    		vd= (Doumble)attr.get("SALDO_"+i_veza);
    		saldoupl= vd.getValue();
    		sumauplD= 0;
            vd= (Doumble)attr.get("SUMA_D_"+i_veza);
            if(vd!=null) {
            	sumauplD= vd.getValue();
            }
    		// Only payments on an overpaid link are moved, and at most the overpaid part: a
    		// payment of 300 on a link with balance -120 moves 120. The 0.005 margins here and
    		// below absorb rounding in double sums.
    		if(saldoupl<-0.005) {
    			ispupl = Math.min(d_iznos,-saldoupl);
    			stornoupl = 0;
    			// stornoupl records whether this payment's reversing row is already written;
    			// skipveza skips further unmatched debits of the link just used while they follow
    			// each other in the list.
    			skipveza  = 0;
    			// iterate zaduzenja
    	     	for(int j=0;j<zaduzenja.size();j++) {
    	    		String sz_iznos= ((HashMap)zaduzenja.elementAt(j)).get("VALUE").toString();
    	    		int iz_veza= Fun.Str2Int(StrExtr(sz_iznos,"_",1));
    	    		if(skipveza==iz_veza) continue;
    	    		double iz_iznos= Double.parseDouble(StrExtr(sz_iznos,"_",2));
    	    		vd= (Doumble)attr.get("SALDO_"+iz_veza);
    	    		double saldozad= vd.getValue();
    	    		double sumazadD= 0;
    	            vd= (Doumble)attr.get("SUMA_D_"+iz_veza);
    	            if(vd!=null) {
    	            	sumazadD= vd.getValue();
    	            }
    	            // Only debit links still owed more than 0.005, by balances already lowered by
    	            // earlier payments of this partner, receive money.
    	            if(saldozad>0.005) {
    	            	skipveza= iz_veza;
    	            	if(stornoupl==0) {
    	            		// pozicioniraj na redak uplate
    	                	rs.absolute(Fun.Str2Int(s_redni));
            				sifpart= Fun.myGetLong(rs, "sifpart");
            				temelj = Fun.myGetInt(rs,  "temelj");
            				si     = Fun.myGetInt(rs,  "si");
            				konto  = Fun.myGetInt(rs,  "konto");
            				datumk = Fun.myGetDate(rs, "datumk");
    	                	// storno - ZAPIS
                			stmt.setInt(1, Fun.myGetInt(rs, "poduzece"));
                			stmt.setInt(2, Fun.myGetInt(rs, "godina"));
                			stmt.setInt(3, Fun.myGetInt(rs,    "oj"));
                			stmt.setInt(4, konto);
                			stmt.setLong(5,sifpart);
                			stmt.setLong(6,i_veza);
                			stmt.setInt(7, si);
                			stmt.setInt(8, temelj);
                			// The bst lookup runs for each insert because rows already inserted in
                			// this transaction on the same connection raise the maximum it reads.
                			stmt.setInt(9, GetBstP1(
                              p_poduzece,
                              p_godina,
                              p_trgovina,
                              konto,
                              si,
                              temelj,
                              datumk));
                            stmt.setInt(10,Fun.myGetInt(rs,"dev"));
                            stmt.setDate(11,new java.sql.Date(datumk.getTime()));
                            stmt.setDate(12,new java.sql.Date(Fun.myGetDate(rs, "datumd").getTime()));
                            stmt.setInt(13,Fun.myGetInt(rs,"oznaka"));
                            // The reversing row carries the moved amount and the payment's iznosd,
                            // both negated, with tippart PRE.
                            stmt.setDouble(14,-ispupl);
                            stmt.setDouble(15,-Fun.myGetDouble(rs,"iznosd"));
                            stmt.setInt(16,Fun.myGetInt(rs,"os"));
                            Fun.safeSetString(stmt,17,"Storno/preknji\u017eenje",250);
                            stmt.setInt(18,Fun.myGetInt(rs,"kam"));
                            stmt.setInt(19,Fun.myGetInt(rs,"ozk"));
                            stmt.setInt(20,Fun.myGetInt(rs,"ozp"));
                            stmt.setInt(21,Fun.myGetInt(rs,"ozv"));
                            Fun.safeSetString(stmt,22,Fun.myGetString(rs,"vrsta").trim(),1);
                			stmt.setInt(23,Fun.myGetInt(rs,"indikator"));
                			java.util.Date ldatum=Fun.myGetDate(rs, "kamate");
                			if(ldatum!=null) {
                     			stmt.setDate(24,new java.sql.Date(ldatum.getTime()));
                			} else {
                				stmt.setNull(24,java.sql.Types.DATE);
                			}
                			stmt.setInt(25,Fun.myGetInt(rs,"broobr"));
                            Fun.safeSetString(stmt,26,"PRE",3);
                            Fun.safeSetString(stmt,27,Fun.myGetString(rs, "tippart_old").trim(),3);
                            stmt.setLong(28,Fun.myGetLong(rs,"vezaold"));
                			stmt.executeUpdate();
                			// inserted
                			inserted+=1;
                			stornoupl=1;
                			area="";
                			area+= RFormat.RFormat(sifpart,0,6)+" ";
                			area+= RFormat.RFormat(i_veza, 0,8)+" ";
                			area+= RFormat.RFormat(si,    0,2)+" ";
                			area+= RFormat.RFormat(temelj,0,6)+" ";
                			area+= RFormat.RFormat(datumk,0,10)+" ";
               				area+= "-";
               				area+= RFormat.RFormat(ispupl,0,18);
               				area+= "\n";
       	      				if(listener != null) {
       		      				listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
       	      				}
       	      				// The payment link's balance rises by the moved amount, e.g. -120 to
       	      				// 0, so later payments of the link see it as no longer overpaid.
       	      				saldoupl+= ispupl;
                			vd=(Doumble)attr.get("SALDO_"+i_veza);
        	    			if(vd==null) {
        	    				throw new BMException("Veza "+i_veza+" misteriozno nestala");
        	    			}
        	    			vd.setValue(saldoupl);
    	            	}
    	    			// ZADUZENJE...
    	            	if(saldozad>=ispupl) {
    	            		// ZADUZENJE
    		    			stmt.setLong(6,iz_veza);
    		    			// si, temelj, konto and datumk are those of the payment row, so this
    		    			// reads the same key as the reversing row and returns a number one
    		    			// higher.
    		    			stmt.setInt(9,GetBstP1(
    		    					p_poduzece,
    		    					p_godina,
    		    					p_trgovina,
    		    					konto,
    		    					si,
    		    					temelj,
    		    					datumk));
    		    			stmt.setDouble(14,ispupl);
                            Fun.safeSetString(stmt,17,"preknji\u017eenje sa "+i_veza,250);
    		    			stmt.executeUpdate();
    		    			area="";
    		    			area+= RFormat.RFormat(sifpart,0,6)+" ";
    		    			area+= RFormat.RFormat(iz_veza, 0,8)+" ";
    		    			area+= RFormat.RFormat(si,    0,2)+" ";
    		    			area+= RFormat.RFormat(temelj,0,6)+" ";
    		    			area+= RFormat.RFormat(datumk,0,10)+" ";
    		   				area+= "+";
    		   				area+= RFormat.RFormat(ispupl,0,18);
    		   				area+= "\n";
    	      				if(listener != null) {
    		      				listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
    	      				}
    		      			saldozad= saldozad-ispupl;
    		      			// The debit link's SUMA_D total is added to w_iznosp only when this
    		      			// transfer brings its balance to about zero.
    		      			if(saldozad<=0.005) {
    		      				w_iznosp+= sumazadD;
    		      			}
    		    			vd=(Doumble)attr.get("SALDO_"+iz_veza);
    	    				if(vd==null) {
    	    					throw new BMException("Veza "+iz_veza+" misteriozno nestala");
    	    				}
    		    			vd.setValue(saldozad);
    		    			ispupl=0;
    		    			break; // uplata u cijelosti raspore\u0111ena
    	            	} else {
    	    				// ZADUZENJE
    		    			stmt.setLong(6,iz_veza);
    		    			stmt.setInt(9,GetBstP1(
    		    					p_poduzece,
    		    					p_godina,
    		    					p_trgovina,
    		    					konto,
    		    					si,
    		    					temelj,
    		    					datumk));
    		    			// The link can take only its balance, so that amount is written and
    		    			// the rest stays in ispupl for the next open link.
    		    			stmt.setDouble(14,saldozad);
                            Fun.safeSetString(stmt,17,"preknji\u017eenje sa "+i_veza,250);
    		    			stmt.executeUpdate();
    		    			area="";
    		    			area+= RFormat.RFormat(sifpart,0,6)+" ";
    		    			area+= RFormat.RFormat(iz_veza, 0,8)+" ";
    		    			area+= RFormat.RFormat(si,    0,2)+" ";
    		    			area+= RFormat.RFormat(temelj,0,6)+" ";
    		    			area+= RFormat.RFormat(datumk,0,10)+" ";
    		   				area+= "+";
    		   				area+= RFormat.RFormat(saldozad,0,18);
    		   				area+= "\n";
    	      				if(listener != null) {
    		      				listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
    	      				}
    		      			ispupl= ispupl-saldozad;
    		      			w_iznosp+= sumazadD;
    		    			vd=(Doumble)attr.get("SALDO_"+iz_veza);
    	    				if(vd==null) {
    	    					throw new BMException("Veza "+iz_veza+" misteriozno nestala");
    	    				}
    		    			// The link's balance is now fully covered, so it counts as closed for
    		    			// later payments of this partner.
    		    			vd.setValue(0);
    	    				if(ispupl<0.005) {
    	    					ispupl=0;
    	    					break;
    	    				}
    	            	}
    	            }
    	      	}
        		// Whatever no open debit link could take is written as a debit row on link 999999,
        		// but only after a reversing row; with no open debit link at all, nothing is
        		// written for the payment.
        		if(stornoupl!=0 && ispupl>0.005) {
  					// ZADUZENJE - partner
        			stmt.setLong(6,999999);
        			stmt.setInt(9,GetBstP1(
        					p_poduzece,
        					p_godina,
        					p_trgovina,
        					konto,
        					si,
        					temelj,
        					datumk));
        			stmt.setDouble(14,ispupl);
                    Fun.safeSetString(stmt,17,"preknji\u017eenje sa "+i_veza,250);
        			stmt.executeUpdate();
        			area="";
        			area+= RFormat.RFormat(sifpart,0,6)+" ";
        			area+= RFormat.RFormat(999999, 0,8)+" ";
        			area+= RFormat.RFormat(si,    0,2)+" ";
        			area+= RFormat.RFormat(temelj,0,6)+" ";
        			area+= RFormat.RFormat(datumk,0,10)+" ";
       				area+= "+";
       				area+= RFormat.RFormat(ispupl,0,18);
       				area+= "\n";
  				if(listener != null) {
	      				listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
  				}
        		}
    		}
    	}
        // skini nuzni rs.previous()
        rs.absolute((int)recno);

      } catch(Exception ex) {
          // Any failure, including a BMException from GetBstP1, is logged with the last
          // identifiers seen and rethrown with only its message, so PreknjiziUplate rolls back the
          // run.
          logger.throwing("Sk10p06", "Preknjizi partnera "+sifpart+"\n"+
        		                            "konto="+konto+
                                            " veza="+veza+
                                            " si="+si+
                                            " temelj="+temelj+"\n", ex);
          ex.printStackTrace();
          throw new BMException(ex.getMessage());
      } finally {
          // The insert statement is closed whether this partner's processing succeeded or failed.
          if (stmt != null) {
              try { stmt.close(); } catch (SQLException ignore) {}
          }
      }

    }
    // GetBstP - local function
    private int GetBstP1(
  	      String poduzece,
  	      String godina,
  	      String oj,
  	      long konto,
  	      int si,
  	      int temelj,
  	      java.util.Date datumk) throws BMException {
	// Returns one more than the highest bst among rows with the same company, year, shop (oj), si,
	// temelj, account and datumk, leaving out bst values of 99998 and above; existing 1, 2 and
	// 99999 give 3. A result of 1, meaning the maximum read as 0, is treated as an error.
	int bst=1;
	try {
    String sql="select max(coalesce(bst,0)) from tkupci where "+
  			"      poduzece = ? "+
  			" and  godina   = ? "+
  			" and  oj       = ? "+
  			" and  si       = ? "+
  			" and  temelj   = ? "+
  			" and  konto    = ? "+
  			" and  datumk   = ? "+
  	        " and  bst < 99998";
  	PreparedStatement stmt_read= con.prepareStatement(sql);
  	stmt_read.setString(1,poduzece);
  	stmt_read.setString(2,godina);
  	stmt_read.setString(3,oj);
  	stmt_read.setInt(4,si);
  	stmt_read.setInt(5,temelj);
  	stmt_read.setLong(6,konto);
  	stmt_read.setDate(7,new java.sql.Date(datumk.getTime()));
  	ResultSet rs= stmt_read.executeQuery();
  	if(rs.next()) {
  		bst= Fun.myGetInt(rs,1);
  		bst++;
  	}
  	rs.close();
  	stmt_read.close();
  	// ok no bst record
  	if(bst==1) {
  		throw new BMException("Max() == 0 ??");
  	}
  	} catch (Exception sqle) {
	   logger.throwing("Sk10p06_1", "GetBstP1", sqle);
	   sqle.printStackTrace();
	   System.out.println(sqle.getMessage());
    	// Every failure, including the one thrown above, is rewrapped in a BMException whose text
    	// goes through Fun.Convert.
    	throw new BMException(Fun.Convert("Gre{ka pri odre|ivanju broja stavke!\n"+sqle.getMessage()));
	}
    return bst;
    }
    // TOOLZ
    private void RemoveByKey(Vector v,int k) throws BMException {
       // Removes the first entry whose KEY equals row number k; a number that is not found throws,
       // because every number stored in zad or upl was added to its list at the same time.
       for(int i=0;i<v.size();i++) {
		   Integer vi=(Integer) ((HashMap)v.get(i)).get("KEY");
		   if(vi.intValue()==k) {
			   v.removeElementAt(i);
			   return;
		   }
       }
       throw new BMException("Ne postoji recno "+k);
    }
    /**
     * Returns token el, counted from 0, of s split at any character of sep, trimmed;
     * StringTokenizer skips empty tokens, so doubled separators do not shift the count. An index
     * past the end, or a token that is empty after trimming, throws.
     */
    private String StrExtr(String s,String sep,int el) throws BMException {
       String res="";
	   String cc="";
       StringTokenizer tk = new StringTokenizer(s,sep);
       int chunks = 0;
       while (tk.hasMoreTokens()) {
           cc= tk.nextToken().trim();
           if(chunks==el) {
        	   res=cc;
        	   break;
           }
           chunks++;
       }
       if(res.compareTo("")==0) {
           throw new BMException("Element: ["+s+"] "+sep+" "+el+"!");
       }
       return(res);
    }
} // End class
