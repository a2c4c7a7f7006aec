/*
 * Swing window that loads a counted inventory from tinv_mp into the stock table tzalihe_mp for one
 * company, shop and year. Startup parameters come from the argument array and connection settings
 * from IniXml. The user supplies the inventory date, the inventory year and whether old inventory
 * values are zeroed. Pressing Ok runs sredi_inv, which reopens the connection and, in one
 * transaction, optionally copies stock rows from the typed year into the working year
 * (napuni_veturu), then optionally zeroes inventory columns (nuliraj_zalihe). It then writes each
 * counted article through citaj_tzalihe and update_zalihe or insert_zalihe (sredi_01), and all
 * steps share the con field and the date text in w_datumod.
 */
package hr.obradex.mpvp.mp30p01;

import hr.obradex.util.Fun;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The class-level actionPerformed is empty; each button is wired to its own anonymous listener
 * instead.
 */
public class Mp30p01_10 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF, opened by the help button as helpDirectory/Mp30p01_10.pdf.
	 */
	public String w_prghelp = "Mp30p01_10";
    public String helpDirectory                = "";
    public String databaseDirectory            = "";
    public String sNameOfPdf                   = "";
    public String acrobatpath                  = "";
    public String pdfDirectory                 = "";
/* database */
	public String dbDriver            = "";
	public String dbUrl               = "";
	public String dbUser              = "";
	public String dbPassword          = "";
	/**
	 * Single connection shared by every query method; the constructor, main_1 and sredi_inv each
	 * assign it, and if the driver or connection fails it stays unset, so later calls fail inside
	 * their own catch blocks.
	 */
	public Connection con;
	
	/**
	 * Only used to build sNameOfPdf, which with this one-space value becomes pdfDirectory followed
	 * by a space and .pdf.
	 */
	public String naziv_cjenika			   = " ";
	
	/**
	 * Static and overwritten from the config before w_datumod is built; the date parsing in the
	 * query methods reads fixed character positions, so it relies on a day-month-year layout like
	 * the default dd/MM/yyyy.
	 */
	public  static String dateFormat = "dd/MM/yyyy";

	public JFrame frame;

/* parametri */	
	  public String p_poduzece          	= "0";
	  public String p_nivo          		= "0";
	  public String p_skladiste          	= "0";
	  public String p_trgovina          	= "0";
	  /**
	   * Target stock year: godzal in every tzalihe_mp read or write uses this value, while the
	   * tinv_mp read and the copy source use the year typed into w_godina.
	   */
	  public String p_godina          		= "0";
	  public String p_status          		= "0";
	  public String p_operater              = "";
	  public String w_filter          		= "";
	  

	/**
	 * poruka shows the outcome of a run and is blank until then; poruka1 is a fixed red notice
	 * placed under the input fields.
	 */
	protected JLabel poruka;
	protected JLabel poruka1;
    public String werrmsg = "";
    
/* komponente */

    public JFormattedTextField 				  		w_datumod;
    public JFormattedTextField 				  		w_sifartod;
    public JFormattedTextField 				  		w_sifartdo;
    public JFormattedTextField 				  		w_stranaod;
    public JFormattedTextField 				  		w_stranado;
    /**
     * Inventory year typed by the user; it selects tinv_mp rows in sredi_01 and the source rows
     * copied by napuni_veturu.
     */
    public JFormattedTextField 				  		w_godina;
    /**
     * When checked, sredi_inv zeroes kolinv and vriinv of every stock row in the target year
     * before the transfer, so articles absent from the count end with zero inventory instead of
     * keeping older values.
     */
    public JCheckBox                                 b_nulirati;
    
    public static JComponent 										p_artikal;
    
    /**
     * Becomes 1 only when the PRIMKA_VETURA check for the company reads as 1; a read or parse
     * failure leaves 0, which skips the stock copy in sredi_inv.
     */
    public int                                         w_primka_vetura = 0;
    
    /**
     * Requires at least seven arguments; a shorter array throws ArrayIndexOutOfBoundsException
     * before any component is built.
     */
    public Mp30p01_10(String[] args) {
        super.setTitle("Punjenje inventure u stanje zaliha");
/* parametri */	
        p_poduzece           = args[0];
        p_nivo                     = args[1];
        p_skladiste                  = args[2];
        p_trgovina  	 = args[3];
        p_godina     	 = args[4];
        p_status           = args[5];
        p_operater         = args[6];

 		// A config load failure is only printed, and construction continues with whatever the
 		// option lookups below return.
 		try {
            hr.obradex.util.IniXml.IniXml();
 		} catch (Exception ep) {
 		    ep.printStackTrace();
 		}

        helpDirectory     = hr.obradex.util.IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory      = hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath       = hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver    = hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");
        dbUrl       = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");
        dbUser      = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
        dbPassword  = hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A");
        dateFormat  = hr.obradex.util.IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
        // Driver or connection failures are printed and leave con unset; the flag read below then
        // lands in its catch and the window is still built.
        try {
            String databaseDriverName               = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
      	    sqle.printStackTrace();
      	    System.out.println(sqle.getMessage());
      		
        }	

        DecimalFormat f_godina = new DecimalFormat("###0");

	   try {
		   // trim() tolerates spaces around the stored flag value before it is parsed.
		   w_primka_vetura =  Integer.parseInt(Fun.GetCheck(con, p_poduzece, "Kljuc_001", "PRIMKA_VETURA").trim());
		} catch (Exception ep) {
		   w_primka_vetura = 0;
		}

	   // The date field is created after dateFormat is read, so it uses the configured pattern; it
	   // starts at the current date, while the year field starts at 0, which matches no real year
	   // until the user types one.
	   w_datumod       = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	   w_godina = new JFormattedTextField(f_godina);
       b_nulirati       = new JCheckBox();
       
       b_nulirati.setSelected(false);
       w_datumod.setValue(new Date());
	   w_godina.setValue(new Integer(0));
       
       JLabel w_datumodLabel = new JLabel(Fun.Convert("Datum inventure"));
       JLabel w_godinaLabel = new JLabel(Fun.Convert("Godina inventure"));
       JLabel l_nulirati      = new JLabel(Fun.Convert("Nulirati staru inventuru"));
       
       w_datumodLabel.setLabelFor(w_datumod);
       w_godinaLabel.setLabelFor(w_godina);
       
       w_datumod.setToolTipText(Fun.Convert("Datum inventure"));
       w_godina.setToolTipText(Fun.Convert("Godina inventure"));
       b_nulirati.setToolTipText(Fun.Convert("Nulirati staru inventuru"));
       
       w_datumod.setColumns(6);
       w_godina.setColumns(3);

 	   poruka1 = new JLabel("Poslije ovog programa obavezno propustiti sre\u0111ivanje zaliha !!");
	   poruka1.setHorizontalAlignment(SwingConstants.CENTER);
	   poruka1.setForeground(Color.red);

	   poruka = new JLabel(            "                                    ");
	   poruka.setHorizontalAlignment(SwingConstants.CENTER);
	   poruka.setForeground(Color.red);
	   poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

	   JPanel textControlsPane = new JPanel();

      // Grid layout: rows 0 to 2 hold label and field pairs, row 3 holds the warning across two
      // columns, and row 5 holds the status label spanning the rest of the row.
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();
      c.insets.left=5;

      textControlsPane.setLayout(gridbag);
     
      c.anchor = GridBagConstraints.WEST;
      c.fill = GridBagConstraints.NONE;      //reset to default
      c.weightx = 0.0;                       //reset to default
      c.weighty = 0.0;                       //reset to default
      c.gridx = 0;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_datumodLabel, c);
      textControlsPane.add(w_datumodLabel);

      c.gridx = 1;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_datumod, c);
      textControlsPane.add(w_datumod); 

      c.gridx = 0;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_godinaLabel, c);
      textControlsPane.add(w_godinaLabel);

      c.gridx = 1;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_godina, c);
      textControlsPane.add(w_godina); 

      c.gridx = 0;
      c.gridy = 2;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(l_nulirati, c);
      textControlsPane.add(l_nulirati);

      c.gridx = 1;
      c.gridy = 2;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(b_nulirati, c);
      textControlsPane.add(b_nulirati);

      c.gridx = 0;
      c.gridy = 3;
      c.gridwidth = 2;
      c.gridheight = 1;
      gridbag.setConstraints(poruka1, c);
      textControlsPane.add(poruka1);

      // REMAINDER and CENTER stay set on c after this, but no further component is placed with it.
      c.gridwidth = GridBagConstraints.REMAINDER; //end row
      c.anchor = GridBagConstraints.CENTER;
      c.gridx = 0;
      c.gridy = 5;
      gridbag.setConstraints(poruka, c);
      textControlsPane.add(poruka);

        textControlsPane.setBorder(
             BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(""),
                BorderFactory.createEmptyBorder(5,5,5,5))
            );
        
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        
        leftPane.add(textControlsPane); 
        
        JPanel p = new JPanel();
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp  = new JButton(Fun.Convert("Pomo}"));
        JButton wstampa1 = new JButton(Fun.Convert("Ok"));
        
        whelp.setMnemonic(KeyEvent.VK_H);
        wstampa1.setMnemonic(KeyEvent.VK_O);
        
/* listeneri bez liste artikala */        
         wstampa1.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
        		String [] par =  {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};

        	    par[0]           = p_poduzece;
        	    par[1]           = p_nivo;
        	    par[2]           = p_skladiste;
        	    par[3]  = p_trgovina;	
        	    par[4]  = p_godina;	
        	    par[5]         = p_status;	
        	    par[6]         = "Mp30p01_10";	  	
             
             try {
        	    par[6] = p_operater;
	            // sredi_inv returns true on every path, including after a rollback, so Ok is
	            // disabled after any attempt and another run needs a new window.
	            if (sredi_inv()) {
	            	wstampa1.setEnabled(false);	            	
	            }
	            
	 		} catch (Exception ep) {
	 		    ep.printStackTrace();
	 		}        	    	 
               	}
             });

         wcancel.addActionListener(new ActionListener(){
             public void actionPerformed(ActionEvent e){
            }
             });	     	   	 

         whelp.addActionListener(new ActionListener() {
      		public void actionPerformed(ActionEvent event) {
         	      // Opens the help PDF through Fun.run with a one-element argument array; a
         	      // failure is only printed.
         	      String [] ppp =  {helpDirectory + "/" + w_prghelp + ".pdf"}; 
         	      try {
         	            Fun.run(ppp);
                    } catch (Exception e) {
     	          		e.printStackTrace();        	
         	      }
       		}
     	  });
        // Only Ok and help are added to the button row, which is then switched to a horizontal box
        // layout.
        p.add(wstampa1);
         p.add(whelp);
         

        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);
        
        JPanel contentPane = new JPanel();        
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
 
        contentPane.add(leftPane);
        contentPane.add(p);
        setContentPane(contentPane);
 
    }

    @Override	  
    public void actionPerformed(ActionEvent e) {}

    /**
     * Config is reloaded and the connection reopened on every run, so the run uses current
     * settings and starts on a connection of its own. After that, every database step of the run
     * happens with autocommit off and ends in either one commit or one rollback.
     */
    private boolean sredi_inv() {
		try {
	        // spoji tinv_mp i tzalihe_mp 

			try {
		           hr.obradex.util.IniXml.IniXml();
		 		} catch (Exception ep) {
		 		    ep.printStackTrace();
		 		}

		        helpDirectory     = hr.obradex.util.IniXml.opcije.get("helpDirectory", "N/A");
		        databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A");
		        pdfDirectory      = hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A");
		        acrobatpath       = hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A");
		        dbDriver    = hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");
		        dbUrl       = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");
		        dbUser      = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
		        dbPassword  = hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A");
				sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		        try {
		            String databaseDriverName               = dbDriver;
		            Class.forName(databaseDriverName).newInstance();
		            
		            // Closing first releases the connection held from construction or from an
		            // earlier run; a close error is ignored.
		            try { con.close(); } catch (Exception e) {}
		            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		        } catch (Exception sqle) {
		      	    sqle.printStackTrace();
		      	    System.out.println(sqle.getMessage());
		      		
		        }				
		        

		        // The copy, the zeroing and the transfer below share one transaction, so a later
		        // failure rolls back the copied rows as well. A failed copy (the year already has
		        // those stock rows) is undone on its own and the run goes on without it.
		        con.setAutoCommit(false);
		        if (w_primka_vetura == 1) {
		        	java.sql.Savepoint kopija = con.setSavepoint();
		        	if (!napuni_veturu()) con.rollback(kopija);
		        }
	            // Zeroing runs before sredi_01 so counted articles are overwritten afterwards and
	            // only uncounted ones stay at zero; the short-circuit means nuliraj_zalihe is
	            // called only when the box is checked.
	            if (b_nulirati.isSelected() && ! nuliraj_zalihe()) {
	            	throw new Exception(" Greska u prebacivanju !!");
		        }
	            if (!sredi_01()) {
	            	throw new Exception(" Greska u prebacivanju !!");
		        }

	            // poruka is set only on the success path; a failure leaves it unchanged and is
	            // reported through Fun.ErrDialog instead.
	            poruka.setForeground(Color.red);
	            poruka.setText(Fun.Convert(" Obrada zavr\u0161ena ! "));
	            con.commit();

	 }
	 catch (Exception sqle) {
 		// Any failure undoes every step of the run, including a successful copy, and restores
 		// autocommit; errors raised while rolling back are swallowed.
 		try {
           con.rollback();
           con.setAutoCommit(true);
           System.out.println("rollback");
           Fun.ErrDialog(null, sqle.getLocalizedMessage());
           
		}
 	    catch (Exception e) {
		}
        
     }

     	// Autocommit is restored on both paths so later statements on con commit on their own.
     	try {
     	    con.setAutoCommit(true);
	    	} catch(Exception e) {}
	    return true;
    }
    
    
    /**
     * Reads the grouped count for the company, shop, typed year and date, converts each article's
     * value through Iznosi_old, and writes quantity and converted value into the target-year stock
     * row. It stops at the first article whose write fails and returns false, which sredi_inv
     * turns into a rollback of the whole run; a parse or SQL error does the same.
     */
    private boolean sredi_01() {
		String sql = "";
	    double suma1 = (double) 0.0;
	    double suma2 = (double) 0.0;
		try {	            
	    	 // The date text is split by position: for dd/MM/yyyy, characters 0-1 are the day, 3-4
	    	 // the month and 6 onward the year, then rejoined as yyyy-MM-dd for
	    	 // java.sql.Date.valueOf; a shorter text throws StringIndexOutOfBoundsException and
	    	 // the method returns false.
	    	 String ddd =    w_datumod.getText();
    	     String dday = ddd.substring(0, 2); // Endindex exclusive!
             String dmonth = ddd.substring(3, 5); // Endindex exclusive!
             String dyear = ddd.substring(6);

			// Rows are grouped by article, so one article counted at several prices comes back
			// as one row holding the summed quantity and value.
			sql = "select  " + 
			                   "t1.sifart           , " + 
			                   "max(t1.cijena) as cijena          , " +
			                   "sum(t1.kolinv) as kolinv          , " +
			                   "sum(t1.vriinv) as vriinv          " +
			        " from  tinv_mp t1   " + 
				    " where t1.poduzece = ?" +
			        " and   t1.siftrg   = ?" +
			        " and  t1.godina = ?" +
			        " and  t1.datinv  = ?" +
			        " group by  t1.sifart " +
			        " order by  t1.sifart";			    
			
         Fun.MyDebug("punim_zalihe="+sql);

         PreparedStatement stmt = con.prepareStatement(sql);
         stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
         stmt.setInt(2, Integer.parseInt(p_trgovina.trim()));
         // The year comes from w_godina, not p_godina, so the count is read from the typed year
         // while the stock rows written are those of p_godina.
         stmt.setInt(3, Integer.parseInt(w_godina.getText().trim()));
         stmt.setDate(4, java.sql.Date.valueOf(dyear + "-" + dmonth +"-" + dday));
	     ResultSet rs = stmt.executeQuery();					
         while (rs.next()){
             double      pom_kolinv = Fun.myGetDouble(rs, "kolinv");
             double      pom_vriinv = Fun.myGetDouble(rs, "vriinv");
             Fun.myGetDouble(rs, "cijena");

             String d_dat = "";
		     String novi_datum = "";
		     double x_euro;    
		     
		     try {
			     // novi_datum rejoins the parts in day-month-year order with dashes, which is the
			     // text handed to Fun.myTo_Date for the conversion below.
			     novi_datum = dday + "-" + dmonth + "-" +  dyear;
			     d_dat = novi_datum;
		     } catch (Exception e) {
			     
		     }
		     
		     
				// suma1 totals the values as counted and suma2 the values after Iznosi_old; both
				// go only to the debug log at the end.
				suma1 += pom_vriinv;
				// Iznosi_old receives the counted value, the inventory date and the working year
				// p_godina; its result replaces the value stored in tzalihe_mp, while the quantity
				// is stored unchanged.
				x_euro = Iznosi_old.Iznosi_old(pom_vriinv, Fun.myTo_Date(d_dat), Integer.parseInt(p_godina));

				pom_vriinv = x_euro;
				
				suma2 += pom_vriinv;
             
/*  pogledaj da li za taj sifart postoji vec neki tzalihe zapis */             
             if (citaj_tzalihe(rs.getString("sifart"))){
                 /* update_zalihe */
                 if (!update_zalihe(rs.getString("sifart"), pom_kolinv, pom_vriinv)) {
                     Fun.MyDebug("ERROR insert inventure za art=" + rs.getString("sifart"));        	 
                     return false;
                 }
             } else {
                 if (!insert_zalihe(rs.getString("sifart"), pom_kolinv, pom_vriinv)) {
                     Fun.MyDebug("ERROR insert inventure za art=" + rs.getString("sifart"));        	 
                     return false;
                 }
             }
             
         }
     }
     catch (Exception sqle) {
   	    sqle.printStackTrace();
   	    System.out.println(sqle.getMessage());
   	    return false;
     }
     Fun.MyDebug("sima1=" + suma1);
     Fun.MyDebug("sima2=" + suma2);
     return true;   
	}

    /**
     * Reports whether a stock row exists for the article in the target year. The article code is
     * parsed as an int. A query or parse error is printed and reported as false, so the caller
     * then attempts an insert.
     */
    private boolean citaj_tzalihe(String w_sifart) {
        
        boolean rezultat = false;
            
        String sql = "";
        
        try {	            
	        sql =  " select sifart from tzalihe_mp " + 
			" where poduzece = ?" +
	        " and  siftrg   = ?" +
	        " and  godzal = ?" +
	        " and sifart = ?";

        	PreparedStatement stmt_read = con.prepareStatement(sql);
        	stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
        	stmt_read.setInt(2, Integer.parseInt(p_trgovina.trim()));
        	stmt_read.setInt(3, Integer.parseInt(p_godina.trim()));
        	stmt_read.setInt(4, Integer.parseInt(w_sifart.trim()));
	               
			ResultSet rs = stmt_read.executeQuery();                
	    	rezultat = rs.next();
	    	rs.close();
	        stmt_read.close();


		}
	    catch (Exception sqle) {
	  	    sqle.printStackTrace();
	  	    System.out.println(sqle.getMessage());
        }
        return rezultat;
    }
    
    /**
     * Creates a stock row holding only the inventory: all balance and movement amounts start at
     * 0.0, zadulaz is passed null and zadizlaz gets the inventory date. Values bind by position in
     * the sixteen-column list, so adding a column means adding both a name and a setter at the
     * same place.
     */
    private boolean insert_zalihe(String p_sifart, double w_kolinv,  double w_vriinv) {
        PreparedStatement stmt = null;

        try {	            
            String ddd =    w_datumod.getText();
            
            String dday = ddd.substring(0, 2); // Endindex exclusive!
            String dmonth = ddd.substring(3, 5); // Endindex exclusive!
            String dyear = ddd.substring(6);
			
			stmt = con
                    .prepareStatement("insert into tzalihe_mp ("
                                              + " poduzece, "
                    						  + " siftrg, "
                    						  + "godzal, "
                    						  + "sifart, "
                    						  + "datinv, "
                    						  + "kolinv, "
                    						  + " vriinv, "
                    						  + "kolzal, "
                    						  + "vrizal, "
                    						  + "kolula, "
                    						  + " vriula, "
                    						  + "kolizl, "
                    						  + "vriizl, "
                    						  + "razlcije, "
                    						  + " zadulaz, "
                    						  + "zadizlaz "
                                              + " ) values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");           	
				
                    // i advances once per setter, so after the last setter it is 17, one past the
                    // sixteen placeholders.
                    int  i = 1;
	                stmt.setInt(i++, Integer.parseInt(p_poduzece));
	                stmt.setInt(i++, Integer.parseInt(p_trgovina));
	                stmt.setInt(i++,Integer.parseInt(p_godina));
	                stmt.setInt(i++, Integer.parseInt(p_sifart));
	                stmt.setDate(i++, java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday));
	                stmt.setDouble(i++, w_kolinv);
	                stmt.setDouble(i++, w_vriinv);
	                stmt.setDouble(i++, 0.0);
	                stmt.setDouble(i++, 0.0);
	                stmt.setDouble(i++, 0.0);
	                stmt.setDouble(i++, 0.0);
	                stmt.setDouble(i++, 0.0);
	                stmt.setDouble(i++, 0.0);
	                stmt.setDouble(i++, 0.0);
	                stmt.setDate(i++, null);
	                stmt.setDate(i++, java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday));
                    stmt.executeUpdate();
                     
                    stmt.close();
                    

		}
	    catch (Exception sqle) {
	  	    sqle.printStackTrace();
	  	    System.out.println(sqle.getMessage());
	  	    return false;
        }
        return true;
    }
    
    /**
     * Replaces only vriinv, kolinv and datinv of the row keyed by company, shop, target year and
     * article, leaving balances and movements as they were. The updated-row count is not checked,
     * so matching no row still returns true.
     */
    private boolean update_zalihe(String p_sifart, double w_kolinv,  double w_vriinv) {
        String sql = "";
        
        try {	            
            String ddd =    w_datumod.getText();
            
            String dday = ddd.substring(0, 2); // Endindex exclusive!
            String dmonth = ddd.substring(3, 5); // Endindex exclusive!
            String dyear = ddd.substring(6);
						
	        sql =  "update tzalihe_mp set " + 
				"vriinv =  ?" +
				", " +
				"kolinv =  ?" +
	        	", " +
				"datinv  = ?" +
			" where poduzece = ?" +
	        " and  siftrg   = ?" +
	        " and  godzal   = ?" +
	        " and  sifart   = ?";
	        
        	PreparedStatement stmt_read = con.prepareStatement(sql);
        	stmt_read.setDouble(1, w_vriinv);
        	stmt_read.setDouble(2, w_kolinv);
        	stmt_read.setDate(3, java.sql.Date.valueOf(dyear + "-" + dmonth +"-" + dday));
        	stmt_read.setInt(4, Integer.parseInt(p_poduzece.trim()));
        	stmt_read.setInt(5, Integer.parseInt(p_trgovina.trim()));
        	stmt_read.setInt(6, Integer.parseInt(p_godina.trim()));
        	stmt_read.setInt(7, Integer.parseInt(p_sifart.trim()));
	               
        	stmt_read.executeUpdate();
	        stmt_read.close();

		}
	    catch (Exception sqle) {
	  	    sqle.printStackTrace();
	  	    System.out.println(sqle.getMessage());
	  	    return false;
        }
        return true;
    }   
    
    /**
     * Copies every stock row of the typed year into the target year p_godina with INSERT ...
     * SELECT. godzal is replaced by p_godina and datinv by the inventory date, and all other
     * columns are copied as they are.
     */
    private boolean napuni_veturu() {
        
        String sql = "";
        
        try {	            
	            String ddd =    w_datumod.getText();
	            
	            String dday = ddd.substring(0, 2); // Endindex exclusive!
	            String dmonth = ddd.substring(3, 5); // Endindex exclusive!
	            String dyear = ddd.substring(6);
	         
	            // The insert has no column list, so selected values land by position in the
	            // table's own column order, which this select list must follow; the year and the
	            // date, as its yyyy-MM-dd literal, are written into the SQL text, while the
	            // filters are bound parameters.
	            sql =  
			" insert into tzalihe_mp select  " +
			" poduzece , " +
			" sifart , " +
			" siftrg , " +
			Integer.parseInt(p_godina.trim()) + ", " +
			" '" + java.sql.Date.valueOf(dyear + "-" + dmonth +"-" + dday) +"' , " +
			"kolinv , " +
			"vriinv , " +
			"kolzal , " +
			"vrizal , " +
			"kolula , " +
			"vriula , " +
			"kolizl , " +
			"vriizl , " +
			"razlcije , " +
			"zadulaz , " +
			"zadizlaz , " +
			"prelula , " +
			"vripula , " +
			"prelizl , " +
			"vripizl , " +
			"ulazxdana , " +
			"izlazxdana , " +
			"ulazxdana2 , " +
			"izlazxdana2  " +
			" from tzalihe_mp " +
			" where poduzece = ?" +
	        " and  siftrg   = ?" +
	        " and  godzal   = ?" +
	        "  ";


	            
        	PreparedStatement stmt_read = con.prepareStatement(sql);
        	stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
        	stmt_read.setInt(2, Integer.parseInt(p_trgovina.trim()));
        	// The source year is read from the year field, so with its initial 0 only rows stored
        	// under year 0 would be copied.
        	stmt_read.setInt(3, Integer.parseInt(w_godina.getText().trim()));
    	    Fun.MyDebug(sql);	               
        	stmt_read.executeUpdate();	               
	        stmt_read.close();
        }
	    catch (Exception sqle) {
	  	    sqle.printStackTrace();
	  	    System.out.println(sqle.getMessage());
	  	    return false;
        }
        return true;
    }       

    /**
     * Zeroes kolinv and vriinv on every stock row of the company, shop and target year, leaving
     * datinv and all balances untouched; any error returns false, which makes sredi_inv roll back.
     */
    private boolean nuliraj_zalihe() {
        
        String sql = "";
        
        try {	            
            sql =  "update tzalihe_mp set " + 
			"vriinv = 0 , " +
			"     kolinv = 0 " +
            " where poduzece = ?" +
            " and  siftrg   = ?" +
            " and  godzal   = ?";
            
        	PreparedStatement stmt_read = con.prepareStatement(sql);
        	stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
        	stmt_read.setInt(2, Integer.parseInt(p_trgovina.trim()));
        	stmt_read.setInt(3, Integer.parseInt(p_godina.trim()));
               
        	stmt_read.executeUpdate();
            stmt_read.close();

		}
    catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
        }
		return true;
	
    }       

    /**
     * Repeats the constructor's parameter, config and connection setup on this instance, then
     * builds and shows a second Mp30p01_10 with the same arguments.
     */
    public void main_1(String[] args) {

/* parametri */	
        p_poduzece           = args[0];
        p_nivo                     = args[1];
        p_skladiste                  = args[2];
        p_trgovina  	 = args[3];
        p_godina     	 = args[4];
        p_status           = args[5];
        p_operater         = args[6];
        
      	try {
           hr.obradex.util.IniXml.IniXml();
	 		} catch (Exception ep) {
	 		    ep.printStackTrace();
	 		}

        helpDirectory     = hr.obradex.util.IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory      = hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath       = hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver    = hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");
        dbUrl       = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");
        dbUser      = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
        dbPassword  = hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A");
        dateFormat  = hr.obradex.util.IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
        try {
            String databaseDriverName               = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
      	    sqle.printStackTrace();
      	    System.out.println(sqle.getMessage());
      		
        }	
        
        // The new frame opens its own connection in its constructor; the listener below closes the
        // connection held by this instance, the one opened just above.
        frame = new Mp30p01_10(args);
        
        frame.addWindowListener(new WindowAdapter() {
		 	public void windowClosing(WindowEvent e) {
		 		try {
	 				con.close();
	  		} catch (Exception sqle) {
	      		sqle.printStackTrace();
	      		System.out.println(sqle.getMessage());
	      		
	      	}	
		   }
      	 });
        // The frame gets a fixed 500 by 200 size and is centered by Fun.center before it is shown.
        frame.setSize(500, 200);
        Fun.center(frame);
        frame.setVisible(true);

     }
    /**
     * The instance built here only runs main_1, which creates and shows the window the user works
     * in; this instance's own components are built, but it is never made visible.
     */
    public static void main(String[] args) {

    	Mp30p01_10 m = new Mp30p01_10(args);
    	m.main_1(args);
    	
    	
    }
    
}
