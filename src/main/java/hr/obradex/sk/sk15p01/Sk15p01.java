/*
 * Builds a Swing form that restates customer ledger balances held in a foreign currency at a rate
 * the user enters, and posts the differences as one journal in a single transaction. The
 * constructor loads settings through IniXml, opens the one JDBC connection kept in con, and lays
 * out the form. The Obradi button runs ctrl_all and then ZatvoriStavkeD. ZatvoriStavkeD reads the
 * journal number with citaj_broj, calls ins_tkupci once per grouped balance, then calls
 * update_broj and ins_tprelk. Those later calls rely on the fields that ins_tkupci fills
 * (w_temelj_tec_redbr, w_konto_za_stampu, prelazni_iznos, prelazni_dev), so this order must hold.
 * After a commit that inserted lines, Sk06p03_1 is opened with the run's parameters.
 */
package hr.obradex.sk.sk15p01;

import hr.obradex.sk.sk06p01.Sk06p03_1;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tsimbol_ComboSk;
import hr.obradex.util.Tvalute_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Sk15p01 extends MyJFrame implements ActionListener
{
    /**
     * Base name of the help PDF; the Pomoć button opens helpDirectory + "/" + this + ".pdf".
     */
    String w_prghelp = "Sk15p01";
  	String helpDirectory  = ""; 
    String databaseDirectory  = ""; 
    String sNameOfPdf = "";
    String acrobatpath = "";
    String pdfDirectory = "";
    /**
     * The four connection settings are read from IniXml in the constructor and used only once, to
     * open con.
     */
    String dbDriver = "";
    String dbUrl = "";
    String dbUser = "";
    String dbPassword = "";
    String dateFormat = "";

	/**
	 * One connection shared by every method; it is closed by window closing, by Izlaz and by
	 * close().
	 */
	Connection con;
    JFrame  frame;
 
    /**
     * Filled from prenos positions 0 to 6 in the constructor and passed on to Sk06p03_1 as par[0]
     * to par[6]; p_poduzece, p_godina and p_trgovina are also put straight into SQL text and into
     * inserted rows.
     */
    String  p_poduzece = "0";    // parametri
    String  p_nivo   = "0";
    String  p_skladiste      = "0";
    String  p_trgovina    = "0";
    String  p_godina  = "0";
    String  p_status        = "0";
    String  p_operater        = "";


    JLabel poruka;
      
    JFormattedTextField w_datumdo;  
    JFormattedTextField w_si;    
    Tsimbol_ComboSk Csimbol;
    JFormattedTextField w_datum;  
    public JFormattedTextField w_sifval;
    public JFormattedTextField w_tecaj;
    Tvalute_Combo Csifval;
    /**
     * Journal number read by citaj_broj at the start of a run and written into every inserted
     * tkupci and tprelk row; update_broj stores this value plus one.
     */
    int w_temelj_tec = 0;
    /**
     * Running line number of inserted tkupci rows, reset to 0 before each run; a value above 0
     * after commit is what opens Sk06p03_1.
     */
    int w_temelj_tec_redbr   = 0;
    /**
     * veza value whose groups ins_tkupci skips, read once via Fun.GetCheck for this company.
     */
    String w_preskoci_vezu = "";
    /**
     * Set by ins_tkupci to the account it last found in tkonto; ins_tprelk treats 0 as "nothing to
     * offset" and otherwise uses it to find the offset account.
     */
    long  w_konto_za_stampu = 0;
    /**
     * Running sum of exchange differences and the dev of the last group, built up by ins_tkupci
     * and consumed by ins_tprelk; both are reset after the tprelk insert and after a rollback.
     */
    int  prelazni_dev = 0;
    double prelazni_iznos = 0.;


    /**
     * prenos must hold at least seven entries, or the assignments below throw
     * ArrayIndexOutOfBoundsException.
     */
    public Sk15p01(String[] prenos)
    {
        super.setTitle("Svođenje na srednji tečaj (radi samo za EURE)");
        frame=this;

        p_poduzece	   =prenos[0];
        p_nivo   	   =prenos[1];
        p_skladiste	   =prenos[2];
        p_trgovina	       =prenos[3];
        p_godina  	   =prenos[4];
        p_status	       =prenos[5];
        p_operater 		   =prenos[6];
        
		// A failed settings load is only printed; the lookups below then fall back to their
		// defaults, "N/A" for most keys.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		
	    helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
	    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
	    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver = IniXml.opcije.get("dbDriver","N/A");
        dbUrl = IniXml.opcije.get("dbUrl","N/A");
        dbUser = IniXml.opcije.get("dbUser","N/A");
        dbPassword = IniXml.opcije.get("dbPassword","N/A");
        dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		
	    // The driver class is loaded by name before connecting; on failure the error is only
	    // printed and con stays null.
	    try
		{
	        String databaseDriverName = dbDriver;  
	        Class.forName(databaseDriverName).newInstance();
	        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	    }
	    catch (Exception sqle)
	    {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	    }
	     
		w_preskoci_vezu = Fun.GetCheck(con,p_poduzece,"Sk05p03","VEZA");        
        
		
		// Closes the shared connection when the window is closed from its title bar.
		addWindowListener(new WindowAdapter(){
				public void windowClosing(WindowEvent e)
				{
					try
					{
						con.close();
					}
					catch (Exception sqle)
					{
					    sqle.printStackTrace();
					    System.out.println(sqle.getMessage());
					}
		        }
			});

        DecimalFormat f   = new DecimalFormat("###,###,##0.0000");
        DecimalFormat simbol=new DecimalFormat("#0");
 
        w_datum    = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datum.setValue(new java.util.Date());
        // Parsed and displayed with dateFormat; ins_tkupci and ins_tprelk later cut this field's
        // text at fixed positions, so the format must put a two-digit day first, a two-digit month
        // at positions 3-4 and the year from position 6.
        w_datumdo     = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_si  = new JFormattedTextField(simbol);
        // The symbol combo is handed the w_si field it works with, together with the company code.
        Csimbol = new Tsimbol_ComboSk(w_si,15,p_poduzece);
        w_datumdo.setValue(new java.util.Date() );
        w_si.setValue(new Integer(0));



        JLabel  l_datumdo   = new JLabel(Fun.Convert("Svesti sve stavke do"));
        JLabel  l_si   = new JLabel(Fun.Convert("Knji`iti temeljnicu pod simbolom"));

        w_datumdo.setToolTipText(Fun.Convert("Datum dugovanja do kojeg se zatvaraju stavke"));
        w_si.setToolTipText(Fun.Convert("[ifra simbola pod kojim se knji`i temeljnica "));

        w_datumdo.setColumns(6);
        w_si.setColumns(2);

        DecimalFormat f_sifval    = new DecimalFormat("##0");
        w_sifval  = new JFormattedTextField(f_sifval);
        w_sifval.setValue(new Integer(0));
        w_sifval.setEditable(true);
        w_sifval.setColumns(3);
        w_sifval.setHorizontalAlignment(SwingConstants.RIGHT);
        w_sifval.setToolTipText(Fun.Convert("Valuta u kojoj je račun"));
        JLabel   l_sifval  = new JLabel(Fun.Convert("Valuta"));
        l_sifval.setLabelFor(w_sifval);

        DecimalFormat f_tecaj    = new DecimalFormat("###0.000000");
        w_tecaj  = new JFormattedTextField(f_tecaj);
        w_tecaj.setValue(new Double(0.));
        w_tecaj.setEditable(true);
        w_tecaj.setColumns(6);
        w_tecaj.setHorizontalAlignment(SwingConstants.RIGHT);
        w_tecaj.setToolTipText(Fun.Convert("Tečaj"));
        JLabel   l_tecaj  = new JLabel(Fun.Convert("Tečaj"));
        l_tecaj.setLabelFor(w_tecaj);

        // The currency combo is handed the w_sifval field it works with, together with the company
        // code parsed to an int.
        Csifval = new Tvalute_Combo(w_sifval,15,Integer.parseInt(p_poduzece));
        Csifval.setToolTipText(Fun.Convert("Izaberi valutu u kojoj je račun"));

        // Currency is fixed at 380 and locked: the field and the combo's first component are
        // disabled, so the user cannot choose another currency.
        w_sifval.setValue(new Integer(380));
        w_sifval.setFocusable(false);
        w_sifval.setEnabled(false);
        Csifval.getComponent(0).setEnabled(false);

        // Status line: the success text is shown in the dark green set here, and the checks and
        // inserts switch it to red when they report an error.
        poruka = new JLabel("                                       ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.green.darker());
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(490,20));


        JButton wzatvori  = new JButton(Fun.Convert("Obradi"));
        JButton wizlaz  = new JButton(Fun.Convert("Izlaz"));
     	JButton whelp     = new JButton(Fun.Convert("Pomoć"));
        whelp.setMnemonic(KeyEvent.VK_P);     
        
        wizlaz.setMnemonic(KeyEvent.VK_I);
        wzatvori.setMnemonic(KeyEvent.VK_O);

        JPanel textControlsPane = new JPanel();
        // Each rule names components by the same keys used in the add calls below; XmFormLayout
        // places every control relative to the form edges or to another control, and the buttons
        // hang off wizlaz at the bottom centre.
        String[] constraints = 
        	{
            "l_datumdo.top=form.top+20", "l_datumdo.left=form.left+20",
            "w_datumdo.vcenter=l_datumdo.vcenter", "w_datumdo.left=w_si.left",

            "l_si.top=l_datumdo.bottom+15",							
            "l_si.left=l_datumdo.left",								
            "w_si.vcenter=l_si.vcenter", "w_si.left=l_si.right+8",						
            "Csimbol.vcenter=l_si.vcenter","Csimbol.left=w_si.right+30","Csimbol.right=form.right-20",						


            "l_sifval.top=l_si.bottom+15",							
            "l_sifval.left=l_datumdo.left",								
            "w_sifval.vcenter=l_sifval.vcenter", "w_sifval.left=w_si.left",						
            "Csifval.vcenter=l_sifval.vcenter","Csifval.left=Csimbol.left","Csifval.right=Csimbol.right",						

            "l_tecaj.top=l_sifval.bottom+15",							
            "l_tecaj.left=l_datumdo.left",								
            "w_tecaj.vcenter=l_tecaj.vcenter", "w_tecaj.left=w_si.left",						

	        "por.bottom=wizlaz.top-4",
 	        "por.hcenter=form.hcenter",

	        "wizlaz.bottom=form.bottom-8",
 	        "wizlaz.hcenter=form.hcenter",
	   						
	        "wzatvori.bottom=wizlaz.bottom",
	        "wzatvori.top=wizlaz.top",
	        "wzatvori.right=wizlaz.left-4",
	       
	        "whelp.bottom=wizlaz.bottom",
	        "whelp.top=wizlaz.top",
	        "whelp.left=wizlaz.right+4"
	        
			};

        XmFormLayout mfm = new XmFormLayout(constraints);
        textControlsPane.setLayout(mfm);
 
        textControlsPane.add("l_datumdo", l_datumdo);
        textControlsPane.add("w_datumdo", w_datumdo);

        textControlsPane.add("l_si", l_si);
        textControlsPane.add("w_si", w_si);
        textControlsPane.add("Csimbol", Csimbol);

        textControlsPane.add("l_sifval", l_sifval);
        textControlsPane.add("w_sifval", w_sifval);
        textControlsPane.add("Csifval", Csifval);

        textControlsPane.add("l_tecaj", l_tecaj);
        textControlsPane.add("w_tecaj", w_tecaj);

        textControlsPane.add("por", por);

        textControlsPane.add("wzatvori", wzatvori);
        textControlsPane.add("wizlaz", wizlaz);
        textControlsPane.add("whelp", whelp);

        // Processing runs only after ctrl_all succeeds; it passes the date from w_datumdo, a
        // razlika of 0.0 and "tkupci" as the work table, and shows a dialog with the message of a
        // BMException or of any other exception.
        wzatvori.addActionListener(new java.awt.event.ActionListener() { 

			public void actionPerformed(java.awt.event.ActionEvent e) 
		    {
				try 
				{
					if (ctrl_all())
					{
				        ZatvoriStavkeD(p_poduzece,p_godina,p_trgovina,(java.util.Date) w_datumdo.getValue(),0.0,"tkupci");
				        poruka.setText("Obrada završena");        
					}
		        } catch (BMException ep) 
		    	{
		            	Fun.ErrDialog(frame,ep.getMessage());
		        }
		        catch (Exception ex) 
		        {
		        	ex.printStackTrace();
		        	Fun.ErrDialog(frame,ex.getMessage());
		         }
		        }
		        } );

        // Closes the connection before hiding and disposing of the window; an error while closing
        // is only printed.
        wizlaz.addActionListener(new java.awt.event.ActionListener() { 
  			public void actionPerformed(java.awt.event.ActionEvent e) 
			{
				try { con.close(); } catch(Exception sqle){ sqle.printStackTrace(); }
				setVisible(false);
				dispose();
				}
				} );


        // Opens the help PDF through Fun.run; a failure is only printed.
        whelp.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent event)
 {
                      String ppp[]={helpDirectory+"/"+w_prghelp+".pdf"};
                      try{
                             Fun.run(ppp);
                            }
                     catch (Exception e) {
              e.printStackTrace();
             }
            }
            });



        setContentPane(textControlsPane);
        setSize(700,300);
        Fun.center(this);
        setVisible(true);
	}

    /**
     * Rejects a rate that parses to 0.0, then runs the symbol checks; each failure puts focus on
     * the bad field and writes a red message.
     */
    private boolean ctrl_all() {
			if (MyDouble.parseDouble(w_tecaj.getText().trim()) == 0.0)
			{
				w_tecaj.requestFocus();
				  // ispis poruke
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Tečaj ne može biti 0 !"));
				return false;
			}
			if (!ctrl_simbol())
			{
				return false;
			}
			return true;
	}


    /**
     * Checks the symbol text in order: empty, equal to "0", longer than two characters, and
     * finally whether a tsimbol row exists for this company with kupdob 'K'.
     */
    private boolean ctrl_simbol() 
    {
      System.out.println("ctrl simbol");
    	// --- provjera simbola 
      if (w_si.getText().trim().length() == 0)
      {
        w_si.requestFocus();
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Unos simbola je obavezan ! "));

			return false;
      }
		if (w_si.getText().trim().compareTo("0") == 0)
		{
        w_si.requestFocus();
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Simbol ne mo`e biti 0 !"));
			return false;
		}
		if (w_si.getText().trim().length() > 2)
		{
			w_si.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Simbol ima samo 2 mjesta !"));
			return false;
		}
		try 
		{
          String sql = "select * from tsimbol where       poduzece = "+p_poduzece
                                       + " and  simbol   = ?"
                                       + " and  kupdob   = "+"'K'"; 
          System.out.println(sql);
          PreparedStatement  stmt_read = con.prepareStatement(sql);
          // The symbol text is parsed as an int; non-numeric text throws here and ends in the
          // catch below.
          stmt_read.setInt(1, Integer.parseInt(w_si.getText().trim()));
          ResultSet rs = stmt_read.executeQuery(); 
          if (!rs.next())
          {
		       poruka.setForeground(Color.red);
		       poruka.setText(Fun.Convert("Simbol ne postoji !! "));
		       w_si.requestFocus();
		       stmt_read.close();
               return false;
		   }                    
           stmt_read.close();
		}
		catch (Exception sqle)
		{
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
		}

		return true;
	}


    /**
     * oj receives p_trgovina from the button handler; the rows read, the tbroj update and the
     * tkupci and tprelk inserts are committed or rolled back together.
     */
    private int ZatvoriStavkeD(String  poduzece,String  godina,String  oj,
    		java.util.Date datumdo, double razlika, String work_table  ) throws BMException
	{
    	String strsql  = "";
    	int nstav    = 0;

        try
		{
            // Autocommit is turned off so that a failure at any later step rolls back everything
            // written in this run.
            con.setAutoCommit(false);

			// Groups the ledger rows with ozv 2 and os 0 by konto, veza, dev and sifpart, and
			// splits iznos and iznosd into dug/dugd (oznaka 1) and pot/potd (any other oznaka).
			strsql = "select t1.konto,t1.veza,t1.dev,t1.sifpart,   "+
        	       	 "sum(case when t1.oznaka=1 then t1.iznos "+
            	    " 	               else 0.0 end) as dug,  "+
			         "sum(case when t1.oznaka!=1 then t1.iznos "+
        		    "   	                else 0.0 end) as pot, "+
			         "sum(case when t1.oznaka=1 then t1.iznosd "+
        		    "  	                else 0.0 end) as dugd,  "+
			         "sum(case when t1.oznaka!=1 then t1.iznosd "+
        		    "      	                else 0.0 end) as potd "+
			         " from "+work_table+" t1 "+
        	       	" where t1.poduzece = "+poduzece+
			        "   and t1.godina   = "+godina+
        	       	"   and t1.oj       = "+oj+
			        "   and t1.ozv      = 2 "+
			        "   and t1.os       = 0 "+
			        " group by t1.konto,t1.veza,t1.dev,t1.sifpart ";
			// A scroll-insensitive cursor is needed because the code reads the first row to test
			// for data and then rewinds with beforeFirst.
			PreparedStatement stmt = con.prepareStatement(strsql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
            Fun.MyDebug("Dev="+stmt.toString());
			ResultSet rs = stmt.executeQuery();
            // With no groups the method returns 0 before reading or updating the journal number.
            if (!rs.next()) 
            {
             return(0);
            }
			rs.beforeFirst();
            w_temelj_tec_redbr=0;
       		// citaj_broj returns -1 when no tbroj row exists or the read fails, so the check below
       		// aborts the run through the catch block.
       		w_temelj_tec = citaj_broj
            ( new Integer(w_si.getText().trim()).intValue());
            if (w_temelj_tec < 1) 
             {
				throw new java.lang.Exception(" Greska - kod čitanja broja temeljnice " +
                                              "svođenja na srednji tečaj - provijeri brojeve!!");
             }
			while (rs.next())
			{

                long kontoz = Fun.myGetLong(rs,"konto");
				long vezaz  = Fun.myGetLong(rs,"veza");
				long sifpartz = Fun.myGetLong(rs,"sifpart");
                int  devz  = Fun.myGetInt(rs,"dev");




                // Only the "tkupci" work table leads to inserts; for any other name the loop only
                // reads.
                if (work_table.trim().compareTo("tkupci")==0)
                 {
                  // A false result from ins_tkupci throws, which triggers the rollback below.
                  if (!ins_tkupci(rs))
	        		 {
                      throw new java.lang.Exception(" Greska - kod dodavanja u tkupci !!");
	        		 }
                 }
            } // endwhile

            // The journal number is advanced only after all groups are inserted; for example, a
            // read value of 41 is used on every row and 42 is stored.
            if ((work_table.trim().compareTo("tkupci")==0)&&
                 (!update_broj(new Integer(w_si.getText().trim()).intValue(),w_temelj_tec)) )
			 {
            	throw new java.lang.Exception(" Greska - kod update broj temeljnice za tečajne razlike !!");
			 }
            if ((work_table.trim().compareTo("tkupci")==0)&&
                 (!ins_tprelk()) )
			 {
            	throw new java.lang.Exception(" Greska - kod unosa prelaznog konta !!");
			 }

        // Autocommit is restored only after a successful commit.
        con.commit();
        con.setAutoCommit(true);
		rs.close();
		stmt.close();
      }
      catch (Exception sqle)
		{
            try {
	    			con.rollback();
			    } catch (Exception e) {}
            prelazni_dev = 0;
            prelazni_iznos = 0.;
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
      }
        // par carries the caller's seven parameters, then the symbol, the journal number, the last
        // account and the date formatted with dateFormat; par[11] stays "0".
        if (w_temelj_tec_redbr>0)
		  {
	          String[]  par  = {"0","0","0","0","0","0","0","0","0","0","0","0"};

              par[0] = p_poduzece;
              par[1] = p_nivo;
              par[2] = p_skladiste;
              par[3] = p_trgovina;
              par[4] = p_godina;
              par[5] = p_status;
	          try
			   {
	              par[6] = p_operater;
                  par[7] = w_si.getText().trim();
                  par[8] = w_temelj_tec+"";
                  par[9] = w_konto_za_stampu+"";
                  par[10]= Fun.FormatDate((java.util.Date) w_datumdo.getValue(),dateFormat);
                  int w_temelj_tec=0;
                  int w_temelj_tec_redbr=0;
	              Sk06p03_1 m = new Sk06p03_1(par);
	              try {
		                     m.wait(100);
	              }
                  catch (Exception e ) {}
                  poruka.setText(Fun.Convert(" "));
			   } 
		      catch (BMException ep) {
	              	Fun.ErrDialog(frame,ep.getMessage());
	          }
	          catch (Exception ex) 
			  {
	        	 ex.printStackTrace();
	         }
        }
	return nstav;
    }

    /**
     * Reads broj from tbroj for this company and year, sifdok 660 and oj equal to the symbol;
     * returns it, or -1 with a red message when no row exists, or -1 on any error.
     */
    private int citaj_broj(int simbol) {
            int result = 0;

            try {
            String sql = "select broj          "+
                         " from tbroj        where poduzece  = "+p_poduzece+
                        "   and godina    = "+p_godina+
                        "   and sifdok    = 660 "+
                        "   and oj        = "+simbol;
            Statement  stmt_read = con.createStatement();

            ResultSet rs = stmt_read.executeQuery(sql);

            if (rs.next()) {
                result = Fun.myGetInt(rs,"broj");
                rs.close();
                stmt_read.close();
                return result;
            }
            else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Broj temeljnice za simbol "+simbol+
                                        " misteriozno nestao :)) "));
                rs.close();
                stmt_read.close();
                result = -1;
                return result;
            }
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                result = -1;
                return result;
            }
    }

    /**
     * Stores broj + 1 for the same tbroj key that citaj_broj reads; returns false only when the
     * update throws.
     */
    private boolean update_broj(
             int simbol  ,int broj )
    {
                
         try 
		 {
                        PreparedStatement stmt =
                        con.prepareStatement("update tbroj "+
                                             "        set broj = ?      where poduzece  = "+p_poduzece+
                                              "   and godina    = "+p_godina+
                                             "   and sifdok    =  660 "+
                                             "   and oj        = "+simbol);
                          stmt.setInt(1,broj+1);
                          stmt.executeUpdate();
                          return true; 
                 } 
		 catch (Exception sqle) 
		 {
                        sqle.printStackTrace();
                        System.out.println(sqle.getMessage());
                        return false;
                 }
        }

    /**
     * Inserts one tkupci line for the current group of rs holding the difference between the
     * group's foreign balance valued at the entered rate and its domestic balance; returns false
     * on any failure, which makes the caller roll back.
     */
    private boolean ins_tkupci(ResultSet rs)
	{
      Statement  stmt_read = null;
	  ResultSet rsk   = null;
	  try 
	  {
	     // veza is compared as text with the trimmed skip value; a match returns true without
	     // inserting or using up a line number.
	     if ((""+Fun.myGetInt(rs,"veza"))
			.compareTo(w_preskoci_vezu.trim()) == 0 )
	    {
			return true;
		}
		
      double dug = Fun.myGetDouble(rs,"dug");
      double pot = Fun.myGetDouble(rs,"pot");
      double dugd = Fun.myGetDouble(rs,"dugd");
      double potd = Fun.myGetDouble(rs,"potd");

	  double p_tecaj = MyDouble.parseDouble(w_tecaj.getText().trim());
	  // Worked example: dugd 1000 and potd 400 give 600; at rate 7.5 that is 4500.00; with dug
	  // 4600 and pot 200 the domestic balance is 4400, so the difference is 100.00.
	  double dugd_srednji = dugd - potd;
      dugd_srednji = Fun.round(dugd_srednji*p_tecaj,2);
      double tecajna_razlika = dugd_srednji - (dug-pot) ;
        System.out.println("Ins_tkupci");
        try
		{
          // The group's account must exist in tkonto for this company with kupdob 'K'; a missing
          // account returns false and aborts the whole run.
          String sql = "select * from tkonto where       poduzece = "+p_poduzece
                                       + " and  konto    = "+ Fun.myGetLong(rs,"konto")
                                       + " and  kupdob   = "+"'K'"; 
          stmt_read = con.createStatement();
          rsk = stmt_read.executeQuery(sql); 
          if (!rsk.next())
          {
	       poruka.setForeground(Color.red);
	       poruka.setText(Fun.Convert("Konto ne postoji !! "));
               return false;
	       }         
           w_konto_za_stampu = Fun.myGetLong(rsk,"konto");          
	   }
	   catch (Exception sqle)
	   {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
	   }


       // Thirty placeholders match the thirty listed columns, filled by position below.
       PreparedStatement stmtins =
        con.prepareStatement("insert into tkupci "+
	 			    " (poduzece,godina,oj,konto,sifpart,veza,si,temelj,bst,dev,datumk,datumd,oznaka,iznos,iznosd,os,opis,"+
	 			    " kam,ozk,ozp,ozv,vrsta,indikator,kamate,broobr,sifopc,datfak,brrac,prostor,napl_ur) "+
	 				 "values ( ?,?,?,?,?,?,?,?,?,?,"+
	 				 "         ?,?,?,?,?,?,?,?,?,?,"+
	 				 "         ?,?,?,?,?,?,?,?,?,? )");

		// Rebuilds the field text as yyyy-MM-dd from characters 0-1 (day), 3-4 (month) and 6
		// onward (year) for java.sql.Date.valueOf; text shorter than six characters makes
		// substring throw, which returns false.
		String novi_datum = "";
       try {
            String ddd = w_datumdo.getText();
            String dday   = ddd.substring(0,2);
            String dmonth = ddd.substring(3,5);
            String dyear  = ddd.substring(6);
            novi_datum = dyear+"-"+dmonth+"-"+dday;
       }
       catch (Exception sqlf)
       {
       	     System.out.println(sqlf);
             return false;
	   }



        // oj is filled from p_trgovina, the same value the grouping query filtered on.
        stmtins.setInt    ( 1,Integer.parseInt(p_poduzece));
    	stmtins.setInt    ( 2,Integer.parseInt(p_godina));
    	stmtins.setInt    ( 3,Integer.parseInt(p_trgovina));
        stmtins.setLong   ( 4,Fun.myGetLong(rs,"konto"));
        stmtins.setLong   ( 5,Fun.myGetInt(rs,"sifpart"));
        stmtins.setLong   ( 6,Fun.myGetInt(rs,"veza"));
    	stmtins.setInt    ( 7,new Integer(w_si.getText().trim()).intValue());
    	stmtins.setInt    ( 8,w_temelj_tec);
    	// The counter is increased before use, so the first inserted line gets 1.
    	w_temelj_tec_redbr++;
    	stmtins.setInt    ( 9,w_temelj_tec_redbr);
    	stmtins.setInt    ( 10,Fun.myGetInt(rs,"dev"));
    	prelazni_dev = Fun.myGetInt(rs,"dev");
		SimpleDateFormat ft2 = new SimpleDateFormat ("yyyy-MM-dd");
    	stmtins.setDate    ( 11,java.sql.Date.valueOf(novi_datum));
    	stmtins.setDate    ( 12,java.sql.Date.valueOf(novi_datum));
    	// oznaka is always 1; the sign of the difference is carried in iznos, while iznosd is 0.
    	stmtins.setInt    ( 13,1);


    	prelazni_dev = Fun.myGetInt(rs,"dev");
        // Each group's difference is added to the running sum that ins_tprelk posts as one
        // offsetting line.
        prelazni_iznos = prelazni_iznos + tecajna_razlika;
        stmtins.setDouble    ( 14,tecajna_razlika);
        stmtins.setDouble    ( 15,0);
        stmtins.setInt    ( 16,0);
        Fun.safeSetString(stmtins,17,"Sv.na.sr.tec",250);
    	stmtins.setInt    ( 18,0);
    	// ozk, ozp, ozv and vrsta are copied from the account's tkonto row.
    	stmtins.setInt    ( 19,Fun.myGetInt(rsk,"ozk"));
    	stmtins.setInt    ( 20,Fun.myGetInt(rsk,"ozp"));
    	stmtins.setInt    ( 21,Fun.myGetInt(rsk,"ozv"));
        Fun.safeSetString(stmtins,22,(Fun.myGetString(rsk,"vrsta")),1);
    	stmtins.setInt    ( 23,0);
    	stmtins.setDate    ( 24,null);
    	stmtins.setInt    ( 25,0);
    	stmtins.setInt    ( 26,0);
        stmtins.setDate    ( 27,java.sql.Date.valueOf(novi_datum));
        stmtins.setLong   ( 28,666666L);
        stmtins.setString    ( 29," ");
        stmtins.setInt    ( 30,0);


      stmtins.executeUpdate();
      stmtins.close();
      stmt_read.close();
      rsk.close();
	  return true;
	  }
	  catch (Exception sqle)
      {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
        }

	}

    /**
     * Inserts one tprelk line holding the rounded sum of this run's differences against the
     * account's kontop, or does nothing when no account was recorded; returns false on failure.
     */
    private boolean ins_tprelk()
	{
      Statement  stmt_read = null;
	  ResultSet rsk   = null;
	  int w_prelazni_konto = 0;

	  try 
	  {
     	  // A zero account means ins_tkupci never found one, so the accumulators are cleared and
     	  // true is returned without inserting.
     	  if (w_konto_za_stampu == 0)
	    {
        	prelazni_dev = 0;
        	prelazni_iznos = 0.;
			return true;
		}
        System.out.println("Ins_tprelk");
        // Reads the recorded account again to take its kontop, the account this line is posted to.
        String sql = "select * from tkonto where       poduzece = "+p_poduzece
                                       + " and  konto    = "+ w_konto_za_stampu
                                       + " and  kupdob   = "+"'K'"; 
        stmt_read = con.createStatement();
        rsk = stmt_read.executeQuery(sql); 
        if (!rsk.next())
        {
	       poruka.setForeground(Color.red);
	       poruka.setText(Fun.Convert("Konto ne postoji !! "));
           return false;
        }         
        w_prelazni_konto = Fun.myGetInt(rsk,"kontop");          


       PreparedStatement stmtins =
        con.prepareStatement("insert into tprelk "+
	 			    " (poduzece,godina,oj,konto,si,temelj,bst,datumk,oznaka,iznos,iznosd,dev,opis,"+
	 			    " ozk,ozp,ozv,vrsta ) "+
	 				 "values ( ?,?,?,?,?,?,?,?,?,?,"+
	 				 "         ?,?,?,?,?,?,? )");

		String novi_datum = "";
       try {
            String ddd = w_datumdo.getText();
            String dday   = ddd.substring(0,2);
            String dmonth = ddd.substring(3,5);
            String dyear  = ddd.substring(6);
            novi_datum = dyear+"-"+dmonth+"-"+dday;
       }
       catch (Exception sqlf)
       {
       	     System.out.println(sqlf);
             return false;
	   }



        stmtins.setInt    ( 1,Integer.parseInt(p_poduzece));
    	stmtins.setInt    ( 2,Integer.parseInt(p_godina));
    	stmtins.setInt    ( 3,Integer.parseInt(p_trgovina));
        stmtins.setLong   ( 4,w_prelazni_konto);
    	stmtins.setInt    ( 5,new Integer(w_si.getText().trim()).intValue());
    	stmtins.setInt    ( 6,w_temelj_tec);
    	stmtins.setInt    ( 7,99999);
		SimpleDateFormat ft2 = new SimpleDateFormat ("yyyy-MM-dd");
    	stmtins.setDate    ( 8,java.sql.Date.valueOf(novi_datum));
    	// oznaka 2 sets this line against the oznaka 1 lines written to tkupci.
    	stmtins.setInt    ( 9,2);


        // Example: differences of 100.00 and -30.25 give 69.75 here.
        stmtins.setDouble    ( 10,Fun.round(prelazni_iznos,2));
        stmtins.setDouble    ( 11,0);
     	// dev is that of the last group processed.
     	stmtins.setInt    ( 12,prelazni_dev);
        Fun.safeSetString(stmtins,13,"tečajne razlike",250);
    	stmtins.setInt    ( 14,Fun.myGetInt(rsk,"ozk"));
    	stmtins.setInt    ( 15,Fun.myGetInt(rsk,"ozp"));
    	stmtins.setInt    ( 16,Fun.myGetInt(rsk,"ozv"));
        Fun.safeSetString(stmtins,17,(Fun.myGetString(rsk,"vrsta")),1);

         Fun.MyDebug(stmtins.toString());

         stmtins.executeUpdate();
         stmt_read.close();
         rsk.close();
         // Clearing after the insert makes the next run in the same window start its sum at zero.
         prelazni_dev = 0;
         prelazni_iznos = 0.;
	  return true;
	  }
	  catch (Exception sqle)
      {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
        }

	}

    /**
     * Builds a count phrase whose word form depends on the number: last digit 2-4, except 12-14,
     * gives "Zatvorene N stavke."; last digit 1, except 11, gives "Zatvorena N stavka.";
     * everything else gives "Zatvoreno N stavaka."; for example 22 gives "stavke" and 13 gives
     * "stavaka".
     */
    private String Padez(int sta)
    {
    	       String res="";
    	       int mod  = sta%10;
    	       if ((mod == 2) ||(mod == 3) ||(mod == 4))
    	       {
    	          if ((sta >=12)&&(sta <= 14))
    	               res = "Zatvoreno "+sta+" stavaka.";
                  else
                       res = "Zatvorene "+sta+" stavke.";
               }
              else
               {
    	              if ((mod == 1)&&(sta !=11))
    	               res = "Zatvorena "+sta+" stavka.";
                  else
                       res = "Zatvoreno "+sta+" stavaka.";
               }
    	return res;
    }

	/**
	 * Empty because every button registers its own anonymous listener; the method is here only to
	 * satisfy ActionListener.
	 */
	public void actionPerformed(ActionEvent e) {}


	public void close()  {
	    try  {
	      con.close();
	    } 
	    catch (SQLException e) 
	    {
	      e.printStackTrace();
	    }
	  }

	/**
	 * Command-line arguments become prenos, so at least seven must be given; the constructor
	 * already makes the window visible.
	 */
	public static void main( String[] args )
    {
		Sk15p01 m = new Sk15p01(args);
		m.show();
    }

}
