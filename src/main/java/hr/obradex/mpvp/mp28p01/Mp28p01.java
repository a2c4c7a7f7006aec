/*
 * Shows a Swing form that collects a date range, a range of group codes and sort choices, then
 * passes them, together with the caller's seven context arguments, to Mp28p01_1. Startup runs
 * through main, which builds one instance and calls main_1 on it. main_1 reads settings through
 * IniXml, opens the JDBC connection kept in con, then builds and shows a second instance as the
 * visible frame. The Ok button copies the field text and sort flags into a fourteen-slot array.
 * The help button opens a PDF found in the configured help directory.
 */
package hr.obradex.mpvp.mp28p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Trobgrup_Combo;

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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Mp28p01 extends MyJFrame
                      implements ActionListener {
    
    /**
     * Base name of the help PDF; the help button appends ".pdf" to it under helpDirectory.
     */
    public String w_prghelp = "Mp28p01";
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
	 * Opened in main_1 and closed by the window listener that main_1 registers; it stays null if
	 * the driver or the connection fails.
	 */
	public Connection con;
    /**
     * Combined with pdfDirectory in main_1 to form sNameOfPdf.
     */
    public String naziv_cjenika = "Rek_ulaza_por_robgrup";
    /**
     * Static, so the value read from settings in main_1 also applies to every instance built after
     * that call. The instance made in main uses the built-in pattern, while the frame made inside
     * main_1 uses the configured one.
     */
    public static String dateFormat = "dd/MM/yyyy";

    public JFrame frame;

    /**
     * The seven p_ fields hold args[0] to args[6] in order and are forwarded unchanged as par[0]
     * to par[6].
     */
    public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";    
    public String p_operater = "";
    /**
     * Rebuilt from the checkboxes on each Ok press. It starts with a comma whenever it is
     * non-empty, and it stays empty when no box is ticked.
     */
    public String w_filter = "";
    protected JLabel poruka;
    public String werrmsg = "";
    public JFormattedTextField w_robgrupod;
    public JFormattedTextField w_robgrupdo;
    public JFormattedTextField w_datumod;
    public JFormattedTextField w_datumdo;
    public Trobgrup_Combo Crobgrupod;
    public Trobgrup_Combo Crobgrupdo;
    public JCheckBox b_robgrup;
    public JCheckBox b_nazrob;
    public JCheckBox b_iznos;

   /**
    * Needs at least seven arguments. args[0] and args[4] must parse as integers, or
    * Integer.parseInt throws a NumberFormatException before any component exists.
    */
   public Mp28p01 (String[] args) {
		super.setTitle("Rekapitulacija ulaza po robnim grupama" );
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
        // The pattern has no grouping, so a code such as 1234 displays as "1234" rather than with
        // a separator.
        DecimalFormat f_robgru = new DecimalFormat("###0");
        w_robgrupod= new JFormattedTextField(f_robgru);
        w_robgrupdo= new JFormattedTextField(f_robgru);
        w_datumod= new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datumdo= new JFormattedTextField(new SimpleDateFormat(dateFormat));
        b_robgrup= new JCheckBox();
        b_nazrob= new JCheckBox();
        b_iznos= new JCheckBox();
        // The end date is set first so that the calendar below can copy today's time and then
        // change only the day, month and year.
        w_datumdo.setValue( new Date()); 
        GregorianCalendar dod=  new GregorianCalendar();
        dod.setTime((Date)w_datumdo.getValue());
        // The result is 1 January of the year in p_godina, keeping today's time of day. For
        // example, with p_godina "Y" the start field shows 01/01/Y.
        dod.set(Calendar.DAY_OF_MONTH,1);
        dod.set(Calendar.MONTH, Calendar.JANUARY);
        dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
            
        Date odset = new Date();
        odset.setTime(dod.getTimeInMillis());
        w_datumod.setValue( odset); 
        
        // The default group range is 0 to 9999, which takes in every code the four-digit format
        // can show.
        w_robgrupod.setValue( new Integer(0));
        w_robgrupdo.setValue( new Integer(9999));
        w_datumdo.setValue( new Date()); 

		// Each combo is built around its matching text field, with 15 and the company number
		// parsed from args[0].
		Crobgrupod = new Trobgrup_Combo(w_robgrupod, 15, Integer.parseInt(args[0]) );	
		Crobgrupdo = new Trobgrup_Combo(w_robgrupdo, 15, Integer.parseInt(args[0]) );
		
            // Create Labels
            JLabel w_robgrupodLabel = new JLabel(Fun.Convert("Od grupe "));
            JLabel w_robgrupdoLabel = new JLabel(Fun.Convert("do "));
            JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma "));
            JLabel w_datumdoLabel = new JLabel(Fun.Convert("do "));
            JLabel bl_robgrup= new JLabel(Fun.Convert("Sort po {ifri robne grupe"));
            JLabel bl_nazrob= new JLabel(Fun.Convert("Sort po nazivu robne grupe "));
            JLabel bl_iznos= new JLabel(Fun.Convert("Sort po iznosu  "));

            // Associate labels with the corresponding JFormattedTextField
            w_robgrupodLabel.setLabelFor(w_robgrupod);
            w_robgrupdoLabel.setLabelFor(w_robgrupdo);
            w_datumodLabel.setLabelFor(w_datumod);
            w_datumdoLabel.setLabelFor(w_datumdo);
            bl_robgrup.setLabelFor(b_robgrup);
            bl_nazrob.setLabelFor(b_nazrob);
            bl_iznos.setLabelFor(b_iznos);
            
            w_robgrupod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
            w_robgrupdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
            w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
            w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
            b_robgrup.setToolTipText(Fun.Convert("Da li da sortira po broju dostavnice"));
            b_nazrob.setToolTipText(Fun.Convert("Da li da sortira po datumu dostavnice"));
            b_iznos.setToolTipText(Fun.Convert("Da li da sortira po broju primke"));

            // Setup the text fields
            w_robgrupod.setColumns(5);
            w_robgrupdo.setColumns(5);
            w_datumod.setColumns(6);
            w_datumdo.setColumns(6);
            
            // initialize fields
            b_robgrup.setSelected(false);
            b_nazrob.setSelected(false);
            b_iznos.setSelected(true);

            // message
            poruka = new JLabel("                                      ");
            poruka.setHorizontalAlignment(SwingConstants.CENTER);
            poruka.setForeground(Color.red);        
            poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

            // Setup the panel that holds all the texst fiels
            JPanel textControlsPane = new JPanel();
            GridBagLayout gridbag = new GridBagLayout();
            GridBagConstraints c = new GridBagConstraints();
            // The same constraints object c is reused for every component. insets, anchor and fill
            // carry over unless they are changed, so each placement below resets gridx, gridy,
            // gridwidth and gridheight.
            c.insets.left=5;
            
            textControlsPane.setLayout(gridbag);
            
            c.anchor = GridBagConstraints.WEST;
            c.fill = GridBagConstraints.NONE;      //reset to default
            c.weightx = 0.0;                       //reset to default
            c.weighty = 0.0;                       //reset to default
            
            
            // Row 1 holds the date range in columns 0-1 and 3-4. The "do" label for the date range
            // sits in column 3, which lines up with the range label in the row below.
            c.gridx = 0;
            c.gridy = 1;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_datumodLabel, c);
            textControlsPane.add(w_datumodLabel);
            
            c.gridx = 1;
            c.gridy = 1;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_datumod, c);
            textControlsPane.add(w_datumod);

            c.gridx = 3;
            c.gridy = 1;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_datumdoLabel, c);
            textControlsPane.add(w_datumdoLabel);

            c.gridx = 4;
            c.gridy = 1;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_datumdo, c);
            textControlsPane.add(w_datumdo);

            // Row 2 holds the group range: a label, a text field and a combo for the lower bound
            // in columns 0-2, and the same for the upper bound in columns 3-5.
            c.gridx = 0;
            c.gridy = 2;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_robgrupodLabel, c);
            textControlsPane.add(w_robgrupodLabel);
            
            c.gridx = 1;
            c.gridy = 2;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_robgrupod, c);
            textControlsPane.add(w_robgrupod);

            c.gridx = 2;
            c.gridy = 2;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(Crobgrupod, c);
            textControlsPane.add(Crobgrupod);

            c.gridx = 3;
            c.gridy = 2;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_robgrupdoLabel, c);
            textControlsPane.add(w_robgrupdoLabel);

            c.gridx = 4;
            c.gridy = 2;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_robgrupdo, c);
            textControlsPane.add(w_robgrupdo);
            
            c.gridx = 5;
            c.gridy = 2;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(Crobgrupdo, c);
            textControlsPane.add(Crobgrupdo);

            // Rows 5 to 7 hold the three sort options. Each label spans columns 2-3 and its
            // checkbox sits in column 4.
            c.gridx = 2;
            c.gridy = 5;
            c.gridwidth = 2;
            c.gridheight = 1;
            gridbag.setConstraints(bl_robgrup, c);
            textControlsPane.add(bl_robgrup);

            c.gridx = 4;
            c.gridy = 5;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(b_robgrup, c);
            textControlsPane.add(b_robgrup);

            c.gridx = 2;
            c.gridy = 6;
            c.gridwidth = 2;
            c.gridheight = 1;
            gridbag.setConstraints(bl_nazrob, c);
            textControlsPane.add(bl_nazrob);

            c.gridx = 4;
            c.gridy = 6;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(b_nazrob, c);
            textControlsPane.add(b_nazrob);
            
            c.gridx = 2;
            c.gridy = 7;
            c.gridwidth = 2;
            c.gridheight = 1;
            gridbag.setConstraints(bl_iznos, c);
            textControlsPane.add(bl_iznos);

            c.gridx = 4;
            c.gridy = 7;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(b_iznos, c);
            textControlsPane.add(b_iznos);
            
    		
    		// the message
    	    c.gridwidth = GridBagConstraints.REMAINDER; //end row
            c.anchor = GridBagConstraints.CENTER;
            c.gridx = 0;
            c.gridy = 2;
            gridbag.setConstraints(poruka, c);
            textControlsPane.add(poruka);
            
    		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
    	             BorderFactory.createTitledBorder(""),
    	             BorderFactory.createEmptyBorder(5,5,5,5)));
    		
    		// wrap the text controls panel
            JPanel leftPane = new JPanel();
            BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
            leftPane.setLayout(leftBox);
            leftPane.add(textControlsPane);
            
    	    
    	    // buttons for processing
            JPanel p = new JPanel();
            JButton wok= new JButton("Ok");
            JButton wcancel = new JButton(Fun.Convert("Clear"));
            JButton whelp = new JButton(Fun.Convert("Pomo}"));
            
            wok.setMnemonic(KeyEvent.VK_O);
            wcancel.setMnemonic(KeyEvent.VK_O);
            whelp.setMnemonic(KeyEvent.VK_H);

            // Ticked boxes are appended in a fixed order: group code, then group name, then the
            // sixth column. For example, ticking the first and third boxes gives ",t4.sifrogr,6".
            wok.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                	
                // build the sort order from the selected checkboxes
                w_filter="";
                                                            
                if(b_robgrup.isSelected())
                    w_filter=w_filter+ ",t4.sifrogr";
                if(b_nazrob.isSelected())
                    w_filter=w_filter+ ",t4.nazrogr";
                if(b_iznos.isSelected())
                    w_filter=w_filter+ ",6";
                
                // Fourteen slots are allocated and only indexes 0 to 11 are filled below, so
                // par[12] and par[13] stay as empty strings.
                String par[] = { "","","","","","","","","","","","","","" };
                par[0]=p_poduzece;
                par[1]=p_nivo;
                par[2]=p_skladiste;
                par[3]=p_trgovina;
                par[4]=p_godina;
                par[5]=p_status;
                par[6]="Mp28p01_1";    
                try {
                    par[6]=p_operater;
                    // getText passes the text as displayed, not the parsed value. A date therefore
                    // goes in the format active when this frame was built, and a group code goes
                    // without grouping.
                    par[7]=w_robgrupod.getText();
                    par[8]=w_robgrupdo.getText();
                    par[9]=w_datumod.getText();                
                    par[10]=w_datumdo.getText();                    
                    par[11]= w_filter;                    
                    Mp28p01_1 myprg = new Mp28p01_1();
                    // The call runs on the event thread, so the form stays unresponsive until
                    // Mp28p01_1.main returns.
                    myprg.main(par);
                    // The message label is cleared only after a normal return. If an exception is
                    // thrown, the stack trace is printed and the label keeps its earlier text.
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("")); 
                    
                   } 
                catch (Exception ep) { 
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
                        
                    try {
                        // The settings are reloaded on every help press, so an edited help
                        // directory takes effect without a restart. If the load fails, the lookup
                        // below still runs.
                        IniXml.IniXml();
                       } catch(Exception ep) { 
                           ep.printStackTrace();
                      }
                 
                    // If the key is absent the value is "N/A", and the path handed to Fun.run
                    // becomes "N/A/Mp28p01.pdf".
                    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

                	String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf"};
                    try {
                        Fun.run(ppp);
                    } catch (Exception e) { e.printStackTrace(); }
                }
            });
            
            
            // put 2 buttons in 1 container
            p.add(wok);
            p.add(whelp);
            
            BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
            p.setLayout(leftBox1);
            
            // put everything together into contentPane 
            JPanel contentPane = new JPanel();

          BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
          contentPane.setLayout(box);
          contentPane.add(leftPane);
          contentPane.add(p);
          setContentPane(contentPane);

      } 

/**
 * Required by the ActionListener interface that the class declares. The buttons use their own
 * anonymous listeners instead.
 */
@Override
    public void actionPerformed(ActionEvent e) {
	
} 
/**
 * Runs on the instance built in main. It stores the arguments again, loads the settings, opens the
 * connection and then creates the frame that is actually shown.
 */
public void main_1(String[] args) {

    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
    
    
    try {
    // A failed load is only printed. The get calls below then fall back to their defaults, such as
    // "N/A" or the date pattern.
    IniXml.IniXml();
   } catch(Exception ep) { 
       ep.printStackTrace();
   }
    
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
	dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	dbUser = IniXml.opcije.get("dbUser", "N/A");
	dbPassword = IniXml.opcije.get("dbPassword", "N/A");
	// This must happen before the frame is constructed below, because the constructor reads
	// dateFormat when it builds the date fields.
	dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    // The parts are joined directly with no separator, so pdfDirectory must end with its own path
    // separator for the name to form a separate file.
    sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";

    
    // Load the JDBC driver and open the database connection
    try {
            String databaseDriverName = dbDriver;
            // Loading the class by the configured name registers the driver before getConnection
            // is called. A bad name lands in the catch block and leaves con null.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
    }

    // Create The Frame
    frame= new Mp28p01(args);
    
    // The listener belongs to the instance running main_1, so it closes that instance's con. If
    // con is null, the resulting exception is caught and printed like any close failure.
    frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                    try {
                        con.close();
                }
                    catch (Exception sqle) {
                            sqle.printStackTrace();
                            System.out.println(sqle.getMessage());
                    }
            }
    });

    // Fun.center is called after setSize so that centring uses the final 900 by 200 size.
    frame.setSize(900, 200);
    Fun.center(frame);
    frame.setVisible(true);
    }
    /**
     * Entry point. The arguments must meet the constructor's requirements, because the constructor
     * runs here before main_1 and again inside it.
     */
    public static void main(String[] args) { 
    Mp28p01 m = new Mp28p01(args);
    m.main_1(args);
    }        
}
