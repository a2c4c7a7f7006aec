/*
 * Shows a small Swing form that collects label printing options (a top offset, a left offset and
 * whether to include mpcije) and passes them, with the caller's JTable, to Vp42p01_5. The static
 * main builds one hidden instance. That instance copies args, reads settings through IniXml, opens
 * the static JDBC connection con and loads w_lindi from tchk, then builds a second instance that
 * becomes the visible static frame. The instances share con, frame and w_lindi, and the visible
 * one receives only helpDirectory, so it has to be built after the settings are read. Pressing Ok
 * packs p_poduzece through p_operater plus the form values into one array, disposes frame and
 * starts Vp42p01_5.
 */
package hr.obradex.mpvp.vp42p01;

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
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * Serves both as a settings holder (the instance made in main) and as the shown form (the instance
 * stored in frame); the constructor only builds the form and neither reads settings nor opens the
 * database.
 */
public class Vp42p01_4 extends MyJFrame implements ActionListener{
	// ------ definicije za konektiranje na bazu
	public String     w_prghelp = "Vp42p01_4";  // ovdje se promijeni ime prog


	/**
	 * Filled from IniXml in main_1 on the hidden instance; the shown instance gets only
	 * helpDirectory copied, so these stay empty there.
	 */
	public String     helpDirectory       = "";
	public String     databaseDirectory   = "";
	public String     sNameOfPdf = "";
	public String     acrobatpath         = "";
	public String     pdfDirectory        = "";
	public String     dbDriver            = "";
	public String     dbUrl               = "";
	public String     dbUser              = "";
	public String     dbPassword          = "";
	/**
	 * Shared by every instance; opened in main_1, used by read_chk, and closed only when the user
	 * closes frame.
	 */
	public static Connection con;
	public String      naziv_liste      = "Naljepnice_sa_cijenama_";
	/**
	 * Set in main_1 to the shown instance; the Ok handler hides and disposes the window through
	 * this static field.
	 */
	public static JFrame frame;

	// ---- polja sa parametrima
	public String p_poduzece = "0";
    public String p_nivo     = "0";
    public String p_skladiste= "0";
    public String p_trgovina = "0";
    public String p_godina   = "0";
    public String p_status   = "0";
    public String p_operater = "";
	/**
	 * Only the constructor sets p_sifart, from args[7], so args needs at least eight entries;
	 * main_1 sets the other fields from args[0] to args[6].
	 */
	public String p_sifart   = "0";
	
	public String w_filter = "";

	/**
	 * Red message line under the fields; the Ok handler resets it to a blank.
	 */
	protected  JLabel poruka ;
	public String werrmsg  = " ";  //poruka o gresci

	public JFormattedTextField     w_cijena1;
	public JFormattedTextField     w_cijena2;
	public JFormattedTextField     w_cijena3;
	public JCheckBox        b_mpcije;
	/**
	 * Static; stays 0 unless read_chk finds a third matching tchk row.
	 */
	public static int w_lindi=0;


	// -----------------------------------------------------------
	public void  actionPerformed(ActionEvent e)
	{
	}

	  /**
	   * Builds the form only; jt is captured by the Ok handler, which passes it on to Vp42p01_5.
	   */
	  public Vp42p01_4(String[] args, final JTable  jt)  {
		  
		super.setTitle("\u0160tampa naljepnica");
		super.setSize(400,180);	
		Fun.center(this); 	
		
		this.p_poduzece = args[0];
		this.p_nivo     = args[1];
		this.p_skladiste= args[2];
		this.p_trgovina = args[3];
		this.p_godina   = args[4];
		this.p_status   = args[5];
		this.p_operater = args[6];
		this.p_sifart   = args[7];

	      // definicija edita sa zahtevanim formatom polja
		    DecimalFormat f_cijena = new DecimalFormat("#######0");
		    w_cijena1 = new JFormattedTextField(f_cijena);
		    w_cijena2 = new JFormattedTextField(f_cijena);
		    w_cijena3 = new JFormattedTextField(f_cijena);
		    
		    w_cijena1.setValue(new Double(0.00));
		    w_cijena2.setValue(new Double(0.00));
		    w_cijena3.setValue(new Double(0.00));
		    
		    b_mpcije = new JCheckBox();
		    
		    JLabel l_mpcije    = new JLabel(Fun.Convert("\u0160tampati i mpcije  "));
	        JLabel w_cijena1Label = new JLabel(Fun.Convert("Pomak od vrha stranice"));
	        JLabel w_cijena2Label = new JLabel(Fun.Convert("Pomak od lijevog ruba"));
	        JLabel w_cijena3Label = new JLabel(Fun.Convert("Cijena 3 "));
	   
	        // definicija vezu labela sa poljima
	        w_cijena1Label.setLabelFor(w_cijena1);
	        w_cijena2Label.setLabelFor(w_cijena2);
	        w_cijena3Label.setLabelFor(w_cijena3);
	        
	        // definicija teksta za tooltip
	        w_cijena1.setToolTipText(Fun.Convert(
            "Pomak od vrha stranice"));

	        w_cijena2.setToolTipText(Fun.Convert(
            "Pomak od lijevog ruba"));

	        w_cijena3.setToolTipText(Fun.Convert(
            "Za sad se ne koristi"));

	        b_mpcije.setToolTipText(Fun.Convert(
            "Dali dodati na naljepnicu i mpcije"));
            

	        // definicija velicine polja
	        w_cijena1.setColumns(5);
	        w_cijena2.setColumns(5);
	        w_cijena3.setColumns(5);


	        poruka       = new JLabel("                                       ");
	        poruka.setHorizontalAlignment(JLabel.CENTER);
	        poruka.setForeground(Color.red);
	        // definiranje okvirova oko poruke
	        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	        
	        //Create text control panel
	        JPanel textControlsPane = new JPanel();
	        GridBagLayout gridbag = new GridBagLayout();
	        GridBagConstraints c = new GridBagConstraints();
	        
	        c.insets.left = 5;

	        textControlsPane.setLayout(gridbag);


	        // The same constraints object is reused for every cell, so the left inset of 5, WEST
	        // anchor and no fill carry over, and only gridx and gridy change per row.
	        c.anchor = GridBagConstraints.WEST;
	        c.fill = GridBagConstraints.NONE;
	        c.weightx = 0;
	        c.weighty = 0;
	        c.gridx = 0;
	        c.gridy = 0;
	        c.gridwidth = 1;
	        c.gridheight = 1;
	        gridbag.setConstraints(w_cijena1Label, c);
	        textControlsPane.add(w_cijena1Label);
	        
	        c.gridx = 1;
	        c.gridy = 0;
	        c.gridwidth = 1;
	        c.gridheight = 1;
	        gridbag.setConstraints(w_cijena1, c);
	        textControlsPane.add(w_cijena1);

	        c.gridx = 0;
	        c.gridy = 1;
	        c.gridwidth = 1;
	        c.gridheight = 1;
	        gridbag.setConstraints(w_cijena2Label, c);
	        textControlsPane.add(w_cijena2Label);

	        c.gridx = 1;
	        c.gridy = 1;
	        c.gridwidth = 1;
	        c.gridheight = 1;
	        gridbag.setConstraints(w_cijena2, c);
	        textControlsPane.add(w_cijena2);


	        c.gridx = 0;
	        c.gridy = 2;
	        c.gridwidth = 1;
	        c.gridheight = 1;
	        gridbag.setConstraints(l_mpcije, c);
	        textControlsPane.add(l_mpcije);
	        
	        c.gridx = 1;
	        c.gridy = 2;
	        c.gridwidth = 1;
	        c.gridheight = 1;
	        gridbag.setConstraints(b_mpcije, c);
	        textControlsPane.add(b_mpcije);


	        
	        // GridBagLayout gives rows with no components zero height, so gridy 13 puts poruka
	        // directly below row 2, centred and spanning the rest of the row.
	        c.gridwidth = GridBagConstraints.REMAINDER; //end row
	        c.anchor = GridBagConstraints.CENTER;
	        c.gridx = 0;
	        c.gridy = 13;
	        gridbag.setConstraints(poruka, c);
	        textControlsPane.add(poruka);
	        
	        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
	                BorderFactory.createTitledBorder(""),
	                BorderFactory.createEmptyBorder(5,5,5,5)));
	        
	        JPanel leftPane = new JPanel();
	      
	        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	        leftPane.setLayout(leftBox);
	        leftPane.add(textControlsPane);

	        
	        JPanel p = new JPanel();

	        
		      final JButton wok = new JButton("Ok");
		      final JButton wcancel = new JButton(Fun.Convert("Clear"));
		      final JButton whelp = new JButton(Fun.Convert("Pomo}"));

		      
		      // Alt+H triggers help and Alt+O triggers Ok.
		      whelp.setMnemonic(KeyEvent.VK_H);
		      wok.setMnemonic(KeyEvent.VK_O);

		      wok.addActionListener(new ActionListener() {
		          public void actionPerformed(ActionEvent e) {
		                  // Twelve slots; the handler fills indexes 0 to 9 and leaves 10 and 11
		                  // empty.
		                  String [] par = {"","", "", "", "", "", "", "", "", "", "", ""};
		                  par[0] =  p_poduzece;
		                  par[1] =  p_nivo;
		                  par[2] =  p_skladiste;
		                  par[3] =  p_trgovina;
		                  par[4] =  p_godina;
		                  par[5] =  p_status;
		                  par[6] =  "Vp42p01_5";
		                  try {

			                  par[6] =  p_operater;


			                  // ------ parametri   
			                  par[7] = w_cijena1.getText();
			                  par[8] = w_cijena2.getText();
			                  
			                  // Index 9 is "1" when the checkbox is ticked and "0" otherwise.
			                  if(b_mpcije.isSelected())
			                	  par[9] = "1";
			                  else
				                  par[9] = "0";
			                  
			                  // dispose releases the window without firing windowClosing, so the
			                  // listener added in main_1 does not close con on this path.
			                  frame.setVisible(false);
			                  frame.dispose();

			                  Vp42p01_5 myprg = new Vp42p01_5(par, jt);
							  {
								try
								{
									myprg.wait(100);
								}

								catch(Exception e1)
								{}   							
							  }
			                  poruka.setForeground(Color.red);
			                  poruka.setText(Fun.Convert(" ")); 

		                  }
		                  catch (Exception ep )
		                  {
		        			  // Failures are only printed and are not shown in poruka.
		        			  ep.printStackTrace();
		                  }
                
		          }
		      });

		      wcancel.addActionListener(new ActionListener() {
		          public void actionPerformed(ActionEvent e) {
		          }
		      });

		      
		      
		      whelp.addActionListener(new ActionListener() {
		          public void actionPerformed(ActionEvent event) {
		              String[] ppp = new String[1];
		              // For example helpDirectory "C:/help" gives "C:/help/Vp42p01_4.pdf"; on the
		              // shown instance the value comes from the copy made in main_1.
		              ppp[0] =  helpDirectory + "/" + w_prghelp+ ".pdf";
		              try {
		                  Fun.run(ppp);
		              }
		              catch (Exception e) 
		              {
		          		e.printStackTrace();
		              }
		          }
		      });


	        
	        p.add(wok);
	        p.add(whelp);

		    // Ok and help sit side by side below the fields.
		    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	        p.setLayout(leftBox1);

	        JPanel contentPane = new JPanel();
	        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	        contentPane.setLayout(box);
	        contentPane.add(leftPane);
	        contentPane.add(p);
	        setContentPane(contentPane);
	    }
	  
	    /**
	     * Reads the fifth column of the third tchk row for program Mp25p01 into w_lindi.
	     */
	    private boolean read_chk() {
			
	        // Needs con from main_1; if con is null, the resulting exception is caught and printed
	        // and w_lindi keeps its value.
	        try {

	            // Sorting by the first three columns fixes which row counts as third; p_poduzece
	            // goes in unquoted, so it has to be numeric text for the query to run.
	            String sql = "select * from tchk where " +
	            " poduzece     = " + p_poduzece + " and program  = 'Mp25p01' " +
	            " order by 1,2,3 ";


	            Statement stmt_read = null;
	            stmt_read = con.createStatement(); 
	            ResultSet rs = stmt_read.executeQuery(sql);

	            // These two calls skip the first two rows; with fewer than three rows the if below
	            // fails and w_lindi is left unchanged.
	            rs.next();
	            rs.next();

	            if (rs.next())
	            {

	                // Column 5 must hold integer text; otherwise parseInt throws, the exception is
	                // printed and w_lindi is unchanged.
	                w_lindi = Integer.parseInt(rs.getString(5));

	            }


	            rs.close();
	            stmt_read.close();
	        }
	        catch (Exception sqle) {
	            sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
	        }
	        // Returns true in every case, including failure, so the result carries no status.
	        return true;
	    }	  

	  /**
	   * Runs on the hidden instance and must fill the settings and open con before read_chk runs
	   * and before frame is created.
	   */
	  public void main_1(String[] args, final JTable  jt) {

		  p_poduzece = args[0];
		  p_nivo     = args[1];
		  p_skladiste= args[2];
		  p_trgovina = args[3];
		  p_godina   = args[4];
		  p_status   = args[5];
		  p_operater = args[6];
	          
	      //read ini file
	      try {
		        	IniXml.IniXml();

	          } catch (Exception ep)
		        {
		        	ep.printStackTrace();
		        }
		        
		        // definicija parametara
		  helpDirectory       = IniXml.opcije.get("helpDirectory","N/A");
		  databaseDirectory   = IniXml.opcije.get("databaseDirectory","N/A");
		  pdfDirectory        = IniXml.opcije.get("pdfDirectory","N/A");
		  acrobatpath         = IniXml.opcije.get("acrobatpath","N/A");
		  dbDriver            = IniXml.opcije.get("dbDriver","N/A");
		  dbUrl               = IniXml.opcije.get("dbUrl","N/A");
		  dbUser              = IniXml.opcije.get("dbUser","N/A");
		  dbPassword          = IniXml.opcije.get("dbPassword","N/A");

		  // No separator is added, so pdfDirectory "out/" gives "out/Naljepnice_sa_cijenama_.pdf".
		  sNameOfPdf = pdfDirectory+ naziv_liste+".pdf";		


		  try {
			  String databaseDriverName = dbDriver;
			  // Loading and instantiating the driver class lets it register with DriverManager
			  // before getConnection; any failure is printed and con keeps its previous value.
			  Class.forName(databaseDriverName).newInstance();
			  con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);   
		  }
		  catch (Exception sqle) {
			  sqle.printStackTrace();
			  System.out.println(sqle.getMessage());
		  }

		  // The result is ignored; read_chk only sets w_lindi.
		  read_chk();
		  // A second instance is created here, and because its constructor reads no settings,
		  // helpDirectory is copied across on the next line.
		  frame = new Vp42p01_4(args, jt);
		  ((Vp42p01_4) frame).helpDirectory = helpDirectory;
		  
	      frame.addWindowListener(new WindowAdapter() {
	          public void windowClosing(WindowEvent e) {
	  	        try {
	      		  // Closes the shared con when the user closes the window; if con was never
	      		  // opened, the resulting exception is printed.
	      		  con.close();
	      	        }
	      	        catch (Exception sqle) {
	      	            sqle.printStackTrace();
	      	            System.out.println(sqle.getMessage());
	      	        }
			  }
	      });


	      frame.setVisible(true);
	      
	  }
	  
	  /**
	   * Takes a JTable as well as args, so it is not a JVM launch entry point and has to be called
	   * directly with both.
	   */
	  public static void main(String[] args, final JTable  jt) 
	  {

		  // m is never made visible; it only runs main_1, which builds and shows frame.
		  Vp42p01_4  m = new Vp42p01_4(args, jt);
		  m.main_1( args,  jt);

	  }
}
