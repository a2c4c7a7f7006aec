/*
 * Copies the tshema_gk rows marked ozkni = 1 from one company and year to another through a small
 * Swing form. The constructor reads seven command-line arguments, loads database settings through
 * IniXml and opens the one JDBC connection that every later query uses until the window closes.
 * The first argument (company) and the fifth (year) fill the read-only source fields, and the user
 * types the target company and year. Pressing OK runs ctrl_pod, and only when it returns true runs
 * ins_prg, which reads the source rows and inserts copies under the target keys. Outcomes and
 * errors are shown in the poruka label.
 */
package hr.obradex.li.li10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The frame registers itself as an ActionListener, but its own actionPerformed is empty, so every
 * button reacts only through the anonymous listeners added in the constructor.
 */
public class Li10p01 extends MyJFrame implements ActionListener {
	private NumberFormat  cijeli_brojevi;
	/**
	 * Base name of the help document; the Help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public String w_prghelp = "Li10p01";
	/**
	 * These settings are filled in the constructor from IniXml.opcije, with "N/A" passed as the
	 * default for each key.
	 */
	public String helpDirectory = "";
	public String databaseDirectory = "";
    public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
        public String dbDriver = "";
        public String dbUrl = "";
        public String dbUser = "";
        public String dbPassword = "";
	/**
	 * Opened once in the constructor and closed by the window-closing listener; ins_prg switches
	 * its auto-commit off and back on around the copy.
	 */
	public java.sql.Connection con;
	/**
	 * The seven p_ fields take args[0] to args[6] in this order; only p_poduzece and p_godina feed
	 * the form.
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "0";
 	/**
 	 * Status line, red for validation or copy errors and dark green for a successful copy.
 	 */
 	protected JLabel poruka;
        public String werrmsg = "";
		/**
		 * w_poduzece and w_godina are the source keys and are read-only; w_poduzece1 and w_godina1
		 * are the target keys the user edits.
		 */
		public JFormattedTextField w_poduzece; 
		public JFormattedTextField w_godina; 
		public JFormattedTextField w_poduzece1; 
		public JFormattedTextField w_godina1; 
        Li10p01 f1;
	

     public Li10p01(String[] args) {

         super.setTitle(Fun.Convert("Početno st. shema za knj."));
         f1 = this;
	 // Needs at least seven arguments; a shorter array throws ArrayIndexOutOfBoundsException
	 // before the window is built.
	 p_poduzece = args[0];
	 p_nivo = args[1];
	 p_skladiste = args[2];
	 p_trgovina = args[3];
	 p_godina = args[4];
	 p_status = args[5];
	 p_operater = args[6];
	 try {
		 // A failed load is only printed; the lookups below still run.
		 IniXml.IniXml();
	 } catch (Exception ep) {
             ep.printStackTrace();
	 }
         helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
         databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
         pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
	 acrobatpath       = IniXml.opcije.get("acrobatpath"      , "N/A");
	 dbDriver          = IniXml.opcije.get("dbDriver"         , "N/A");
	 dbUrl             = IniXml.opcije.get("dbUrl"            , "N/A");
	 dbUser            = IniXml.opcije.get("dbUser"           , "N/A");
	 dbPassword        = IniXml.opcije.get("dbPassword"       , "N/A");
         try {
                String databaseDriverName = dbDriver;
                // The driver class is loaded by name before getConnection; on any failure the
                // exception is printed and con stays unset, so later queries fail.
                Class.forName(databaseDriverName).newInstance();
                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
         } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
         }
		 f1.setSize(550,240);
                  cijeli_brojevi = NumberFormat.getIntegerInstance();
                  cijeli_brojevi.setGroupingUsed(false);
		  // The "###0" pattern has no grouping separator, so 1234 shows as "1234", not "1,234",
		  // and the length checks in ctrl_pod count digits only.
		  DecimalFormat f_format = new DecimalFormat("###0");
		w_poduzece= new JFormattedTextField(f_format);
		w_godina= new JFormattedTextField(f_format);
		w_poduzece1= new JFormattedTextField(f_format);
		w_godina1= new JFormattedTextField(f_format);
		 // Integer.parseInt throws NumberFormatException if the company or year argument is not a
		 // whole number.
		 w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
		 w_godina.setValue(new Integer(Integer.parseInt(p_godina)));
		 // Both target fields start at 0, which ctrl_pod rejects, so the user must type a company
		 // and a four-digit year before OK succeeds.
		 w_poduzece1.setValue(new Integer(0));
		 w_godina1.setValue(new Integer(0));
		 JLabel w_poduzeceLabel = new JLabel(Fun.Convert("Šifra poduze}a : "));
		 JLabel w_godinaLabel = new JLabel(Fun.Convert("Godina : "));
		 JLabel w_poduzeceLabel1 = new JLabel(Fun.Convert("U poduzeće : "));
		 JLabel w_godinaLabel1 = new JLabel(Fun.Convert("U godinu : "));
		 w_poduzeceLabel.setLabelFor(w_poduzece);
		 w_godinaLabel.setLabelFor(w_godina);
		 w_poduzeceLabel1.setLabelFor(w_poduzece1);
		 w_godinaLabel1.setLabelFor(w_godina1);
                  w_poduzece.setToolTipText(Fun.Convert("Šifra poduzeća iz kojeg se prenose podaci"));
                  w_godina.setToolTipText(Fun.Convert("Godina iz koju se prenose podaci"));
                  w_poduzece1.setToolTipText(Fun.Convert("Šifra poduzeća u koje se prenose podaci"));
                  w_godina1.setToolTipText(Fun.Convert("Godina u koju se unose podaci"));
		 w_poduzeceLabel.setDisplayedMnemonic('P');
		 w_poduzece.setEditable(false);
		 w_godina.setEditable(false);
		 w_poduzece.setColumns(5);
		 w_godina.setColumns(5);
		 w_poduzece1.setColumns(5);
		 w_godina1.setColumns(5);
		 poruka = new JLabel(" ");
		 poruka.setHorizontalAlignment( JLabel.CENTER );
		 poruka.setForeground( Color.red);
		 poruka.setBorder( BorderFactory.createEmptyBorder(0, 0, 0, 0));
		// The source company field cannot be edited, so whenever it gains focus the focus is
		// passed on to the target company field.
		w_poduzece.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				w_poduzece1.requestFocus();
			}
		});
         JPanel textControlsPane = new JPanel();
         GridBagLayout gridbag = new GridBagLayout();
         GridBagConstraints constraints = new GridBagConstraints();
         textControlsPane.setLayout(gridbag);
         // Labels go in column 0, right-aligned, and their fields in column 1, left-aligned, one
         // pair per row from 0 to 3.
         constraints.anchor = GridBagConstraints.EAST;
         constraints.fill= GridBagConstraints.NONE;
         constraints.weightx = 0.0;
         constraints.weighty = 0.0;
         constraints.gridx = 0;
         constraints.gridy = 0;
         constraints.gridwidth = 1;
         constraints.gridheight = 1;
         gridbag.setConstraints(w_poduzeceLabel, constraints);
         textControlsPane.add(w_poduzeceLabel);
         constraints.gridx = 0;
         constraints.gridy = 1;
         constraints.gridwidth = 1;
         constraints.gridheight = 1;
         gridbag.setConstraints(w_godinaLabel, constraints);
         textControlsPane.add(w_godinaLabel);
         constraints.gridx = 0;
         constraints.gridy = 2;
         constraints.gridwidth = 1;
         constraints.gridheight = 1;
         gridbag.setConstraints(w_poduzeceLabel1, constraints);
         textControlsPane.add(w_poduzeceLabel1);
         constraints.gridx = 0;
         constraints.gridy = 3;
         constraints.gridwidth = 1;
         constraints.gridheight = 1;
         gridbag.setConstraints(w_godinaLabel1, constraints);
         textControlsPane.add(w_godinaLabel1);
         constraints.anchor = GridBagConstraints.WEST;
         constraints.gridx = 1;
         constraints.gridy = 0;
         constraints.gridwidth = 1;
         constraints.gridheight = 1;
         gridbag.setConstraints(w_poduzece, constraints);
         textControlsPane.add(w_poduzece);
         constraints.gridx = 1;
         constraints.gridy = 1;
         constraints.gridwidth = 1;
         constraints.gridheight = 1;
         gridbag.setConstraints(w_godina, constraints);
         textControlsPane.add(w_godina);
         constraints.gridx = 1;
         constraints.gridy = 2;
         constraints.gridwidth = 1;
         constraints.gridheight = 1;
         gridbag.setConstraints(w_poduzece1, constraints);
         textControlsPane.add(w_poduzece1);
         constraints.gridx = 1;
         constraints.gridy = 3;
         constraints.gridwidth = 1;
         constraints.gridheight = 1;
         gridbag.setConstraints(w_godina1, constraints);
         textControlsPane.add(w_godina1);
		 // The message spans the remaining width, centred; rows 4 to 13 hold no component, so
		 // GridBagLayout gives them no height and the label sits right below row 3.
		 constraints.gridwidth = GridBagConstraints.REMAINDER;
		 constraints.anchor = GridBagConstraints.CENTER;
		 constraints.gridx = 0;
		 constraints.gridy = 14;
		 gridbag.setConstraints(poruka, constraints);
		 textControlsPane.add(poruka);
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createTitledBorder(""),
			BorderFactory.createEmptyBorder(5,5,5,5)));
         JPanel leftPane = new JPanel();
         BoxLayout leftBox =
             new BoxLayout(leftPane, BoxLayout.Y_AXIS);
         leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		JPanel buttonPane = new JPanel();
		  JButton wok = new JButton("OK");
		  JButton wcancel = new JButton(Fun.Convert("Clear"));
		  JButton whelp = new JButton(Fun.Convert("Pomoć"));
				wok.setMnemonic(KeyEvent.VK_O);
				wcancel.setMnemonic(KeyEvent.VK_C);
				whelp.setMnemonic(KeyEvent.VK_H);
		      wok.addActionListener(new ActionListener() {
					 public void actionPerformed(ActionEvent e) {
						// Blanking the message first keeps an earlier error or count from staying
						// visible after a new attempt.
						poruka.setText(" ");
						if(ctrl_pod())
							ins_prg();
					 }
		      });
		      wcancel.addActionListener(new ActionListener() {
					 public void actionPerformed(ActionEvent e) {
						clear_data();
					 }
		      });
		      whelp.addActionListener(new ActionListener() {
					 public void actionPerformed(ActionEvent event) {
						String ppp[] = new String[1];
						// Built from helpDirectory as read at startup; if that key is missing, the
						// path starts with "N/A".
						ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
						try {
							Fun.run(ppp);
						} catch (Exception e) {
                                                        e.printStackTrace();
						}
					 }
		      });
				buttonPane.add(wok);
				buttonPane.add(wcancel);
				buttonPane.add(whelp);
		BoxLayout leftBox1 =
		    new BoxLayout(buttonPane, BoxLayout.X_AXIS);
		buttonPane.setLayout(leftBox1);
        // Any failure while closing, including a connection that never opened, is printed and does
        // not stop the window from closing.
        f1.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
                                  try {
                                         con.close();
                                  } catch (Exception sqle) {
                                         sqle.printStackTrace();
                                         System.out.println(sqle.getMessage());
                                  }
			}
        });
         JPanel contentPane = new JPanel();
         BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS) ;
         contentPane.setLayout(box);
         contentPane.add(leftPane);
         contentPane.add(buttonPane);
		setContentPane(contentPane);
		Fun.center(this);
     }
     public void actionPerformed(ActionEvent e) {
     }
     /**
      * Resets only the target fields, back to 0, and moves focus to the target company; the source
      * fields and the message keep their contents.
      */
     private boolean clear_data() {
		w_poduzece1.setValue(new Integer(0));
		w_godina1.setValue(new Integer(0));
		w_poduzece1.requestFocus();
		return true ;
     }
     /**
      * Runs the checks in a fixed order, and the first one that fails moves focus to the field at
      * fault, writes a red message and returns false. The field checks come before the database
      * lookups, so every query receives text that has passed them.
      */
     private boolean ctrl_pod() {			
		 if (w_poduzece1.getText().trim().length() == 0) {
			 w_poduzece1.requestFocus();
			 poruka.setForeground(Color.red);
			 poruka.setText(Fun.Convert("Unos šifre poduzeca je obavezan"));
			 return false;
		 }
		 // After Clear or at startup, the field shows "0": it is not empty, so the first check
		 // passes, and it is rejected here.
		 if( (w_poduzece1.getText().trim()).compareTo("0")==0) 	{
			 w_poduzece1.requestFocus();
			 poruka.setForeground(Color.red);
			 poruka.setText(Fun.Convert("Šifra poduzeća ne mo`e biti 0 !"));
		 	return false;
		 }
		 // Counts characters of the trimmed text, so "12345" (five characters) is rejected while
		 // "1234" passes.
		 if (w_poduzece1.getText().trim().length() > 4) {
			 w_poduzece1.requestFocus();
			 poruka.setForeground(Color.red);
			 poruka.setText(Fun.Convert("Šifra poduzeća smije imati najviše 4 znamenki"));
			 return false;
		 }
		 if (w_godina1.getText().trim().length() == 0) {
			 w_godina1.requestFocus();
			 poruka.setForeground(Color.red);
			 poruka.setText(Fun.Convert("Unos godine obavezan"));
			 return false;
		 }
		 // The year must have exactly four characters; the initial "0" has length 1 and is
		 // rejected.
		 if (w_godina1.getText().trim().length() != 4) {
			 w_godina1.requestFocus();
			 poruka.setForeground(Color.red);
			 poruka.setText(Fun.Convert("Godina mora imati 4 znamenke"));
			 return false;
		 }
      try {
		 // The target company must already have a row for the target year in tpoduzece, or nothing
		 // may be copied.
		 String sql     = "select * from tpoduzece where " +
                                  "       poduzece = ? and " +
                                  " godina   = ?";
                 PreparedStatement stmt_read    = con.prepareStatement( sql );
                 stmt_read.setInt(1, Integer.parseInt( w_poduzece1.getText().trim()));
                 stmt_read.setInt(2, Integer.parseInt( w_godina1.getText().trim()));
                 ResultSet rs = stmt_read.executeQuery() ;
  		 if(! rs.next() ) {                                       			
			 w_poduzece1.requestFocus();
			 poruka.setForeground(Color.red);
			 poruka.setText(Fun.Convert("Nije otvorena godina za poduzeće  !!"));
                         rs.close();
                         stmt_read.close();
		 	return false;
		 }
                 rs.close();
                 stmt_read.close();
         } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
         }
      try {
		 // Any existing ozkni = 1 row for the target company and year blocks the copy, so copied
		 // rows are never added next to an existing scheme.
		 String sql     = "select count(*) from tshema_gk where " +
                                  "       poduzece = ? and " +
                                  " godina   = ? and ozkni = 1 " ;
                 PreparedStatement stmt_read    = con.prepareStatement( sql );
                 stmt_read.setInt(1, Integer.parseInt( w_poduzece1.getText().trim()));
                 stmt_read.setInt(2, Integer.parseInt( w_godina1.getText().trim()));
                 ResultSet rs = stmt_read.executeQuery() ;
  		 if(rs.next() ) {     
					int count=rs.getInt(1);						
					if(count >0) {
							 w_poduzece1.requestFocus();
							 poruka.setForeground(Color.red);
							 poruka.setText(Fun.Convert("Shema već ima podataka prenos nije moguć !!"));
		                         rs.close();
		                         stmt_read.close();							
							 return false;
					}
		 }
                 rs.close();
                 stmt_read.close();
         } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
         }
	// Reached when every check has passed.
	return true;
     }
     /**
      * Copies every source row one at a time in one transaction, so a failing insert rolls back
      * the rows inserted before it and shows an error message instead of a count.
      */
     private boolean ins_prg() {
			try{
				// The rows are selected with the read-only source keys, while the target keys are
				// used only in the insert below.
				String sql     = "select * from tshema_gk where " +
	                                  "       poduzece = ? and " +
	                                  " godina   = ? and ozkni = 1 " ;
	                 PreparedStatement stmt_read    = con.prepareStatement( sql );
	                 stmt_read.setInt(1, Integer.parseInt( w_poduzece.getText().trim()));
	                 stmt_read.setInt(2, Integer.parseInt( w_godina.getText().trim()));
                         ResultSet rs = stmt_read.executeQuery() ;
                         PreparedStatement stmt = con.prepareStatement("insert into tshema_gk("+
                           "  poduzece ,"+  
                           "  godina   ,"+  
                           "  sifras   ,"+  
                           "  nazivs   ,"+  
                           "  redbr ,"+  
                           "   konto   ,"+  
                           "  dali_rj  ,"+  
                           "  oznaka   ,"+  
                           "   formula  ,"+ 
                           "  ozkni  "+
                          ") values (?,?,?,?,?,?,?,?,?,?)");
	  		 // Auto-commit is switched off after both statements are prepared and before the first
	  		 // insert, so all inserts belong to one transaction.
	  		 con.setAutoCommit(false);
	  		 // Counts rows read; each row gets exactly one insert, so this is also the number
	  		 // inserted.
	  		 int broj_stavaka=0;
  		 	 while(rs.next() ) {                                       			
	  		 	  broj_stavaka++;
                                  // Only the first two columns take the target company and year;
                                  // the other eight are copied unchanged from the current source
                                  // row.
                                  stmt.setInt(1, Integer.parseInt( w_poduzece1.getText()));
                                  stmt.setInt(2, Integer.parseInt( w_godina1.getText()));
                                  stmt.setInt(3, rs.getInt("sifras"));
                                  stmt.setString(4, rs.getString("nazivs"));
                                  stmt.setInt(5, rs.getInt("redbr"));
                                  stmt.setString(6, rs.getString("konto"));
                                  stmt.setInt(7, rs.getInt("dali_rj"));
                                  stmt.setInt(8, rs.getInt("oznaka"));
                                  stmt.setString(9, rs.getString("formula"));
                                  stmt.setInt(10, rs.getInt("ozkni"));
		  		  stmt.executeUpdate();
		  	 }
                         // Commit happens only after the loop ends, and auto-commit is then
                         // restored so later validation queries run as before.
                         con.commit();
                         con.setAutoCommit(true);
                         poruka.setForeground(Color.green.darker());
                         // For example, three matching source rows give the message "Prebačeno 3
                         // stavaka".
                         poruka.setText("Prebačeno " + broj_stavaka + " stavaka");
                         rs.close();
                         stmt_read.close();
                         stmt.close();
	                 return true;
				}
				catch(Exception sqle){
	                                        sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					// Each recovery step has its own try, so a failed rollback still leads to
					// restoring auto-commit and showing the error message.
					try { con.rollback(); } catch (Exception re) { re.printStackTrace(); }
					try { con.setAutoCommit(true); } catch (Exception re) { re.printStackTrace(); }
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Greška kod prijenosa, ništa nije prebačeno !!"));
				}
	     // Reached only after an exception; the copy is rolled back and the message label shows
	     // the error.
	     return false ;
	}
	 /**
	  * Passes the command-line arguments straight to the constructor, which expects the seven
	  * values described above, and then shows the centred frame.
	  */
	 public static void main(String[] args) {
	 	     	Li10p01 frame = new Li10p01(args);	
		        frame.setVisible(true);
	}
}
