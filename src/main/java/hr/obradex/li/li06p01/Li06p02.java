/*
 * Lets the operator choose a year and a range of statement numbers and, on Ok, runs prenesi, which
 * turns matching untransferred bank-statement payment rows into incoming-invoice payment rows in
 * one database transaction and shows how many were transferred. The constructor reads the session
 * context from its arguments, loads settings, opens the JDBC connection that prenesi uses and
 * builds the form. The window listener closes that connection. prenesi parses p_poduzece and
 * p_trgovina as integers on every call and uses them as company and organisational unit.
 */
package hr.obradex.li.li06p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.DriverManager;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Automatski prijenos uplata: the payments of the FINA statements (tfinau, oznakadp 10) of the year
 * and statement interval that are not transferred yet become payments (tufup) of the incoming
 * invoices they name (veza = invoice number, with its partner); an invoice paid in full is marked
 * settled (rjeseno 8) and each transferred payment gets its statement number in brprenos. A
 * payment that names no invoice stays for Prikaz neproknjiženih uplata (Li06p04).
 */
public class Li06p02
extends MyJFrame
implements ActionListener  {

    public String w_prghelp = "Li06p02";
    public String helpDirectory = "";
    public String databaseDirectory = "";  
    public String sNameOfPdf = "";  
    public String acrobatpath = "";
    private String pdfDirectory = ""; 
    
    private String dbDriver = "";
    private String dbUrl = "";
    private String dbUser = "";
    private String dbPassword = "";
    private Connection con;

    private String naziv_liste = "Prijenos_uplata_";
    private String p_poduzece = "0";
    private String p_nivo = "0";
    private String p_skladiste = "0";
    private String p_trgovina = "0";
    private String p_godina = "0";
    private String p_status = "0";
    private String p_operater = "";

 
	 protected JLabel poruka;
	 private JFormattedTextField w_godinaz;
	 private JFormattedTextField w_izvodod;
	 private JFormattedTextField w_izvoddo;

	 
     /**
      * Expects the same seven positional session arguments as the other windows of this package,
      * args[0] to args[6].
      */
     public Li06p02(String arg[])  {
	    super.setTitle(Fun.Convert("Automatski prijenos uplata"));
        setSize(500,200);
        Fun.center(this);
        
        p_poduzece = arg[0];
        p_nivo = arg[1];
        p_skladiste = arg[2];
        p_trgovina = arg[3];
        p_godina = arg[4];
        p_status = arg[5];
        p_operater = arg[6];
        
		try {
			IniXml.IniXml();    // read settings
    	} catch (Exception ep) {ep.printStackTrace();}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");	
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");		
		
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");  
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		
  		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";  

        // If loading the driver or connecting fails, the error is only printed and con stays null,
        // so a later Ok press fails inside prenesi.
        try {
      		String DatabaseDriverName = this.dbDriver;
            Class.forName (DatabaseDriverName).newInstance ();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage()); } ;
	    
       // The connection is closed only when the window is closed; any error doing so is ignored.
       addWindowListener( new WindowAdapter() {public void windowClosing(WindowEvent e ) {  
       	   try {con.close(); } catch (Exception e1){};
           }});  


	   // Neither pattern has a grouping separator, so getText yields plain digits that
	   // Integer.parseInt in the Ok handler can read.
	   DecimalFormat f_izvod = new DecimalFormat("######0");
	   DecimalFormat f_godinaz = new DecimalFormat("###0");
   
/*
 * =========== c o n t r o l s ==================================================================================
 */	    	    
	    
	    w_godinaz = new JFormattedTextField(f_godinaz); 
	    w_izvodod = new JFormattedTextField(f_izvod);  
	    w_izvoddo = new JFormattedTextField(f_izvod);

	    // A session year that is not a number leaves the year field at 0.
	    int godina = 0;
		try {
			godina = Integer.parseInt(this.p_godina); 
		} catch (NumberFormatException e1) {}

		w_godinaz.setValue(new Integer(godina)); 
		// The defaults 0 to 999999 select every statement of the year unless the operator narrows
		// the range.
		w_izvodod.setValue(new Integer(0)); 
		w_izvoddo.setValue(new Integer(999999)); 
  

	    /* 
		 * --- labels 
		 */
		JLabel w_godinazLabel = new JLabel("Godina");
		JLabel w_izvododLabel = new JLabel("Od izvoda");
		JLabel w_izvoddoLabel = new JLabel("Do izvoda");

	    w_godinazLabel.setLabelFor(w_godinaz);
		w_izvododLabel.setLabelFor(w_izvodod);
		w_izvoddoLabel.setLabelFor(w_izvoddo);
		 
		/*
		 * --- tooltips 
		 */
		w_godinaz.setToolTipText(Fun.Convert("Godina za koju se tra\u017ei pregled izvoda "));
		w_izvodod.setToolTipText(Fun.Convert("Broj izvoda od kojega se listaju podaci"));
		w_izvoddo.setToolTipText(Fun.Convert("Broj izvoda do kojgae se listaju podaci"));
		 
		/*
		 * --- column width 
		 */
	    w_godinaz.setColumns(3);
	    w_izvodod.setColumns(5);
	    w_izvoddo.setColumns(5);
	    
		/*
		 * --- response label with border 
		 */
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
	    
		
		
/*
 * ============== l a y o u t ======================================================	    
 */	    

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		c.insets.left = 5;
		
		textControlsPane.setLayout(gridbag);


		// One constraints object is reused for every cell, so each add must set gridx, gridy and
		// the spans again. Rows 0, 2 and 10 are used, and the empty rows between them take no
		// height.
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;      //reset to default
		c.weightx = 0.0;                       //reset to default
		c.weighty = 0.0;                       //reset to default
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth=1;
		c.gridheight=1;
		gridbag.setConstraints(w_godinazLabel, c);
		textControlsPane.add(w_godinazLabel);
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth=1;
		c.gridheight=1;
		gridbag.setConstraints(w_godinaz, c);
		textControlsPane.add(w_godinaz);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth=1;
		c.gridheight=1;
		gridbag.setConstraints(w_izvododLabel, c);
		textControlsPane.add(w_izvododLabel);
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight=1;
		gridbag.setConstraints(w_izvodod, c);
		textControlsPane.add(w_izvodod);

		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth=1;
		c.gridheight=1;
		gridbag.setConstraints(w_izvoddoLabel, c);
		textControlsPane.add(w_izvoddoLabel);
		c.gridx = 3;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight=1;
		gridbag.setConstraints(w_izvoddo, c);
		textControlsPane.add(w_izvoddo);
	     
		// The status label spans from column 0 to the end of the row, centred under the input
		// fields.
		c.gridwidth=GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 10;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		
		
  	   /*
  	    * ---  pane for controls
        */
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                 BorderFactory.createTitledBorder(""),
                 BorderFactory.createEmptyBorder(5,5,5,5)));

		
		/*
		 *  ---buttons
		 */
		   JPanel leftPane = new JPanel();
		   BoxLayout leftBox  = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
		   leftPane.setLayout(leftBox);
  	       leftPane.add(textControlsPane);
		   

	       JPanel p = new JPanel();
    	   JButton wok = new JButton("Ok");
    	   JButton wcancel = new JButton("Clear");
    	   JButton whelp = new JButton("Pomoć");		   
   		
             wok.setMnemonic(KeyEvent.VK_O);
             wcancel.setMnemonic(KeyEvent.VK_O);
             whelp.setMnemonic(KeyEvent.VK_H);
             
	       /*
           * --- ok
           */

             wok.addActionListener(new ActionListener(){
                  public void actionPerformed(ActionEvent e){

                    try {
                    	// Fields are trimmed and parsed as integers; text that is not a number
                    	// throws NumberFormatException, which is only printed, and the status
                    	// label stays unchanged.
                    	int prenesene = prenesi(Integer.parseInt(w_godinaz.getText().trim()), Integer.parseInt(w_izvodod.getText().trim()),
                    			Integer.parseInt(w_izvoddo.getText().trim()));
                    	// Green marks success; the count is the value returned by prenesi.
                    	poruka.setForeground(Color.green.darker());
                    	poruka.setText(Fun.Convert("Prenesene uplate: " + prenesene));
           		 } catch (Exception ep){ ep.printStackTrace();}
                  }}); 
             
             /*
              * --- clear 
              */
               wcancel.addActionListener(new ActionListener(){  public void actionPerformed(ActionEvent e){ 
              }  }); 
               
               /*
                * ---  help
                */
                    whelp.addActionListener(new ActionListener(){
                        public void actionPerformed(ActionEvent event) {
         
	    	   		      String[] ppp = { helpDirectory + "/"  + w_prghelp + ".pdf"};
	    	   		      
	    	   		      try {Fun.run(ppp);
	    	   		      } catch (Exception e) {e.printStackTrace();}
                    } 
                 });
                    
                    
               p.add(wok); 
               p.add(whelp);
		       BoxLayout leftBox1  = new BoxLayout(p,BoxLayout.X_AXIS);
			   p.setLayout(leftBox1);
		   
		/*
		 * --- second layer with controls and leftPane, and p
		 */
		
           JPanel contentPane  = new JPanel();
		   BoxLayout box  = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
		   contentPane.setLayout(box);
		   contentPane.add(leftPane);
		   contentPane.add(p);
	   
		/*
		 * --- third layer with contentPane
		 */
  		   setContentPane(contentPane);
		 
    } // constructor    
    
    /*
     * ----- actionPerformed() ----
     * is invoked if any action event has occurred
     */
    public void actionPerformed( ActionEvent evt){
    	
    } // end of actionPerformed()

    /**
     * Transfers the untransferred payments of the statements od..do of the year godina in one
     * transaction and returns how many became invoice payments.
     */
    int prenesi(int godina, int od, int doo) throws Exception {
    	int prenesene = 0;
    	try {
    		con.setAutoCommit(false);
    		// Candidate rows are statement lines with oznakadp 10 and brprenos still 0, for this
    		// company and year. They belong to this unit or to unit 0 and fall between od and doo
    		// inclusive, sorted by statement and then invoice reference.
    		PreparedStatement stmt_read = con.prepareStatement("select broizv, veza, sifpart, datizv, iznos from tfinau"
    				+ " where poduzece = ? and godina = ? and (oj = ? or oj = 0) and oznakadp = 10 and brprenos = 0"
    				+ "   and broizv between ? and ? order by broizv, veza");
    		stmt_read.setInt(1, Integer.parseInt(p_poduzece));
    		stmt_read.setInt(2, godina);
    		stmt_read.setInt(3, Integer.parseInt(p_trgovina));
    		stmt_read.setInt(4, od);
    		stmt_read.setInt(5, doo);
    		ResultSet rs = stmt_read.executeQuery();
    		// Checks that tufa holds an invoice whose redbru equals the payment's veza for the
    		// same partner, year and unit. Rows without such an invoice are skipped and keep
    		// brprenos 0.
    		PreparedStatement stmt_ufa = con.prepareStatement("select redbru from tufa where poduzece = ? and godina = ? and oj = ? and redbru = ? and sifpart = ?");
    		// Next payment sequence number for the invoice: 1 when it has no payments yet, and 3
    		// when payments 1 and 2 already exist.
    		PreparedStatement stmt_redbr = con.prepareStatement("select coalesce(max(redbr),0) + 1 from tufup where poduzece = ? and oj = ? and godina = ? and veza = ?");
    		PreparedStatement stmt_ins = con.prepareStatement("insert into tufup (  poduzece,  oj      ,  godina  ,  veza    ,  redbr   ,  broizv  ,  datupl  ,  placeno , "
    				+ " tipnap  ,  oper    ,  redniakon ) values ( ?,?,?,?,?,?,?,?,?,?,? )");
    		// Marks the invoice settled once its payments reach iznospl. The sum includes the
    		// payment just inserted in this same transaction, so 400 already paid plus a new 600
    		// on an invoice of 1000 sets rjeseno to 8.
    		PreparedStatement stmt_rj = con.prepareStatement("update tufa set rjeseno = 8 where poduzece = ? and oj = ? and godina = ? and redbru = ?"
    				+ " and iznospl <= (select sum(placeno) from tufup where poduzece = ? and oj = ? and godina = ? and veza = ?)");
    		// brprenos is set to the statement number, which takes the row out of the brprenos = 0
    		// selection on any later run.
    		PreparedStatement stmt_fin = con.prepareStatement("update tfinau set brprenos = broizv where poduzece = ? and godina = ? and (oj = ? or oj = 0)"
    				+ " and oznakadp = 10 and brprenos = 0 and broizv = ? and veza = ? and sifpart = ?");
    		// oj comes from the session p_trgovina, so payments and invoices are matched only
    		// within the current unit.
    		int oj = Integer.parseInt(p_trgovina);
    		int pod = Integer.parseInt(p_poduzece);
    		while (rs.next()) {
    			long veza = Fun.myGetLong(rs, "veza");
    			long sifpart = Fun.myGetLong(rs, "sifpart");
    			stmt_ufa.setInt(1, pod);
    			stmt_ufa.setInt(2, godina);
    			stmt_ufa.setInt(3, oj);
    			stmt_ufa.setLong(4, veza);
    			stmt_ufa.setLong(5, sifpart);
    			ResultSet rsu = stmt_ufa.executeQuery();
    			boolean ima = rsu.next();
    			rsu.close();
    			// An unmatched payment is neither inserted nor marked, and does not count toward
    			// the result.
    			if (!ima)
    				continue;
    			stmt_redbr.setInt(1, pod);
    			stmt_redbr.setInt(2, oj);
    			stmt_redbr.setInt(3, godina);
    			stmt_redbr.setLong(4, veza);
    			ResultSet rsr = stmt_redbr.executeQuery();
    			// The aggregate query always returns exactly one row, so next needs no check.
    			rsr.next();
    			int redbr = rsr.getInt(1);
    			rsr.close();
    			stmt_ins.setInt(1, pod);
    			stmt_ins.setInt(2, oj);
    			stmt_ins.setInt(3, godina);
    			stmt_ins.setLong(4, veza);
    			stmt_ins.setInt(5, redbr);
    			stmt_ins.setInt(6, Fun.myGetInt(rs, "broizv"));
    			// The payment date is the statement date, and placeno is the statement amount.
    			stmt_ins.setDate(7, rs.getDate("datizv"));
    			stmt_ins.setDouble(8, Fun.myGetDouble(rs, "iznos"));
    			// tipnap and redniakon are always written as 0 for payments transferred this way.
    			stmt_ins.setInt(9, 0);
    			stmt_ins.setString(10, p_operater);
    			stmt_ins.setLong(11, 0);
    			stmt_ins.executeUpdate();
    			// The subquery needs the same four keys again, so i = 0 fills parameters 1 to 4
    			// and i = 1 fills 5 to 8 with identical values.
    			for (int i = 0; i < 2; i++) {
    				stmt_rj.setInt(1 + 4 * i, pod);
    				stmt_rj.setInt(2 + 4 * i, oj);
    				stmt_rj.setInt(3 + 4 * i, godina);
    				stmt_rj.setLong(4 + 4 * i, veza);
    			}
    			stmt_rj.executeUpdate();
    			stmt_fin.setInt(1, pod);
    			stmt_fin.setInt(2, godina);
    			stmt_fin.setInt(3, oj);
    			stmt_fin.setInt(4, Fun.myGetInt(rs, "broizv"));
    			stmt_fin.setLong(5, veza);
    			stmt_fin.setLong(6, sifpart);
    			stmt_fin.executeUpdate();
    			// Counts only rows that reached an insert, so the result can be lower than the
    			// number of rows read.
    			prenesene++;
    		}
    		rs.close();
    		stmt_read.close();
    		// Commit happens only after the whole result set has been processed; autocommit is
    		// then restored so the connection returns to its normal mode.
    		con.commit();
    		con.setAutoCommit(true);
    	} catch (Exception e) {
    		// Rollback also undoes inserts and updates made for earlier rows of the same call.
    		con.rollback();
    		con.setAutoCommit(true);
    		throw e;
    	}
    	return prenesene;
    }



   /**
    * Opens the window directly; args must carry the seven session values the constructor reads.
    */
   public static void main(String args[]) {
      try {
           Li06p02 m = new Li06p02(args);
           m.setVisible(true);        // show the screen
     
       } catch (Exception e) { 
    	   e.printStackTrace(); 
    	   System.out.println("Error in main"); 
       }
   } // end of Main
}//end of class Li06p02

