/*
 * Shows a small Swing form that collects a date range, a year-restriction flag and a sort order.
 * When the print button is pressed, it passes these, together with the caller's context values, to
 * Li04p09_1 in a positional string array. The constructor reads seven positional arguments, loads
 * settings through IniXml, and opens a JDBC connection that the window-closing listener later
 * closes. It then fills default dates from the year argument and lays out the form. Slot positions
 * in the print array are the contract between the two programs, so any reordering here must be
 * matched there.
 */
package hr.obradex.li.li04p01;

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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

/**
* Rekapitulacija ulaznih faktura sa ulaznom kalkulacijom.
* <ul><b>Ulazni parametri: </b></ul>
* <ul>[0] - poduzeće</ul>
* <ul>[1] - nivo korisnika</ul>
* <ul>[2] - skladište (za koje se radi)</ul>
* <ul>[3] - trgovina (za koju se radi)</ul>
* <ul>[4] - godina (za koju se rade podaci)</ul>
* <ul>[5] - Status dokumenta</ul>
* <ul>[6] - Operater - ID operatera (prijavljenog)</ul>
* <ul><b>Parametri ekrana:</b></ul>
* <ul>datumod - od datuma</ul>
* <ul>datumdo - do datuma</ul>
* <ul>godina - podaci samo iz godine prijave ili svi podaci</ul>
* <ul>sort - sortirano po datumu fakture ili broju UF-a</ul>
* <ul><b>Korišteni setup parametri:</b></ul>
* <ul>[0]- helpDirectory</ul>
* <ul>[1]- databaseDirectory</ul>
* <ul>[2]- pdfDirectory</ul>
* <ul>[3]- acrobatpath</ul>
* <ul>[4]- dbDriver</ul>
* <ul>[5]- dbUrl</ul>
* <ul>[6]- dbUser</ul>
* <ul>[7]- dbPassword</ul>
* <ul>[8]- dateFormat</ul>
*
* <ul><b>Korištene funkcije:</b></ul>
* <ul>[0]- Fun.run (poziva support program)</ul>
*/
public class Li04p09 extends MyJFrame implements ActionListener {

                    /**
                     * Base name of the help PDF; the help button prefixes helpDirectory and a
                     * slash and appends ".pdf".
                     */
                    public String w_prghelp  = "Li04p09";           // Naziv help datoteke
                    public String helpDirectory = "";
                    public String databaseDirectory = "";
                    public String sNameOfPdf = "";                   // Kompletan naziv PDF reporta (sa path-om)
                    public String acrobatpath = "";
		      public String pdfDirectory = "";
                    public String dbDriver = "";                     // JDBC Driver
                    public String dbUrl = "";                        // JDBC Database Url
                    public String dbUser = "";                       // User ID
                    public String dbPassword = "";                   // Password
                    public String dateFormat = "dd/MM/yyyy";         // Format datuma
				
				//varijable za povezivanje sa bazom
                    public Connection con;
				private String naziv_liste = "";

                    /**
                     * Context values copied from args[0] to args[5] in the constructor and
                     * forwarded in the same slots 0 to 5 of the print array.
                     */
                    public String p_poduzece = "0";
                    public String p_nivo = "0";
                    public String p_skladiste = "0";
                    public String p_trgovina = "0";
                    public String p_godina = "0";
                    public String p_status = "0";
                    /**
                     * Taken from args[6]; it ends up in slot 6 of the print array.
                     */
                    public String p_operater = "";

                  /**
                   * Message line under the form; it is reset to a blank after each print call that
                   * returns without an exception.
                   */
                  protected JLabel poruka;
                  private JFormattedTextField w_datumod;
                  private JFormattedTextField w_datumdo;
                  /**
                   * Both radio buttons share one ButtonGroup, so exactly one is selected. Only
                   * button1 is read: selected gives slot 10 "1" (sort by invoice date), otherwise
                   * "0" (sort by UF number).
                   */
                  private JRadioButton button1;
                  private JRadioButton button2;
                  /**
                   * Selected sends "1" in slot 9, unselected sends "0"; it starts selected.
                   */
                  private JCheckBox b_godina;

    /**
     * Needs at least seven arguments, and args[4] must parse as an integer. Otherwise an exception
     * escapes to main, which prints "Error in main".
     */
    public Li04p09(String[] args){

      super.setTitle("Rekapitulacija ulaznih faktura sa ulaznom kalkulacijom");
      setSize(500, 200);
      Fun.center(this);

      p_poduzece = args[0];
      p_nivo = args[1];
      p_skladiste = args[2];
      p_trgovina = args[3];
      p_godina = args[4];
      p_status = args[5];
      p_operater = args[6];

			try {
				// Loads the settings read below; a failure is only printed, and each get call then
				// passes its own fallback value.
				IniXml.IniXml();
			}
			catch(Exception ep) {	ep.printStackTrace();}
			
      helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
      pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
      acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
      dbDriver = IniXml.opcije.get("dbDriver","N/A");
      dbUrl = IniXml.opcije.get("dbUrl","N/A");
      dbUser = IniXml.opcije.get("dbUser","N/A");
      dbPassword = IniXml.opcije.get("dbPassword","N/A");
      // This pattern drives parsing and display in both date fields. getText later sends the dates
      // to the report in this same textual form.
      dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
      sNameOfPdf = pdfDirectory+naziv_liste+".pdf";

      String databaseDriverName = dbDriver;
			try {
				// The driver class is loaded by name before connecting. If either step throws, con
				// stays unassigned and the error is only printed.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
				
			}
			catch(Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

      addWindowListener(new WindowAdapter() {
   	     public void windowClosing(WindowEvent e) {
   		// Any exception here is swallowed, including the one raised when con was never assigned.
   		try{con.close();}catch(Exception e1){}
	     }
	     });


     w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
     w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
     GregorianCalendar danas = new GregorianCalendar();
     GregorianCalendar ddo = new GregorianCalendar();
     // If p_godina is the current year, the end date is today; otherwise it is 31 December of
     // p_godina. For example, a past year Y gives 31/12/Y. Only date fields are set, so the time
     // of day keeps the current clock value.
     if (danas.get(GregorianCalendar.YEAR) == Integer.parseInt(p_godina))
       w_datumdo.setValue(new Date());
     else {
       ddo.set(GregorianCalendar.DAY_OF_MONTH,31);
       ddo.set(GregorianCalendar.MONTH,GregorianCalendar.DECEMBER);
       ddo.set(GregorianCalendar.YEAR,Integer.parseInt(p_godina));
       Date doset = new Date();
       doset.setTime(ddo.getTimeInMillis());
       w_datumdo.setValue(doset);
     }

     // The start date is 1 January of p_godina in both cases, so a past year covers that whole
     // year.
     GregorianCalendar dod = new GregorianCalendar();
     dod.set(GregorianCalendar.DAY_OF_MONTH,1);
     dod.set(GregorianCalendar.MONTH,GregorianCalendar.JANUARY);
     dod.set(GregorianCalendar.YEAR,Integer.parseInt(p_godina));
     Date odset = new Date();
     odset.setTime(dod.getTimeInMillis());
     w_datumod.setValue(odset);

     b_godina = new JCheckBox();
     button1 = new JRadioButton("datumu fakture",true);
     button2 = new JRadioButton("broju UF-a",false);
     ButtonGroup group = new ButtonGroup();
     group.add(button1);
     group.add(button2);

     JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
     JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma"));
     JLabel bl_godina = new JLabel("Podaci samo iz godine prijave");
     JLabel l_sort = new JLabel("Podatke sortirati po");
     w_datumodLabel.setLabelFor(w_datumod);
     w_datumdoLabel.setLabelFor(w_datumdo);
     w_datumod.setToolTipText(Fun.Convert("od datuma"));
     w_datumdo.setToolTipText(Fun.Convert("do datuma"));
     b_godina.setToolTipText("Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?");
     b_godina.setSelected(true);
     // Six columns fits a dd/MM/yyyy value; a longer pattern from the settings may be clipped on
     // screen, though getText still returns the full text.
     w_datumod.setColumns(6);
     w_datumdo.setColumns(6);


	poruka = new JLabel("                                       ");
	poruka.setHorizontalAlignment(SwingConstants.CENTER);
	poruka.setForeground(Color.red);
	poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
//********************************************************************
// definicija GridBagLayouta-a

	JPanel textControlsPane = new JPanel();
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints constraints = new GridBagConstraints();
	// The same constraints object is reused for every cell, so this left inset of 5 applies to all
	// of them.
	constraints.insets.left = 5;

	textControlsPane.setLayout(gridbag);

	// Row 3 holds the two date label/field pairs in columns 0 to 3, row 7 the year label and
	// checkbox, and row 8 the sort label with both radio buttons. Row 13 holds the message. Unused
	// row numbers take no space.
	constraints.anchor = GridBagConstraints.WEST;
	constraints.fill = GridBagConstraints.NONE;
	constraints.weightx = 0.0;
	constraints.weighty = 0.0;
     constraints.gridx = 0;
     constraints.gridy = 3;
     constraints.gridwidth = 1;
     constraints.gridheight = 1;
	gridbag.setConstraints(w_datumodLabel, constraints);
	textControlsPane.add(w_datumodLabel);
     constraints.gridx = 1;
     constraints.gridy = 3;
     constraints.gridwidth = 1;
     constraints.gridheight = 1;
	gridbag.setConstraints(w_datumod, constraints);
	textControlsPane.add(w_datumod);

     constraints.gridx = 2;
     constraints.gridy = 3;
     constraints.gridwidth = 1;
     constraints.gridheight = 1;
	gridbag.setConstraints(w_datumdoLabel, constraints);
	textControlsPane.add(w_datumdoLabel);
     constraints.gridx = 3;
     constraints.gridy = 3;
     constraints.gridwidth = 1;
     constraints.gridheight = 1;
	gridbag.setConstraints(w_datumdo, constraints);
	textControlsPane.add(w_datumdo);

     constraints.gridx = 0;
     constraints.gridy = 7;
     constraints.gridwidth = 3;
     constraints.gridheight = 1;
	gridbag.setConstraints(bl_godina, constraints);
	textControlsPane.add(bl_godina);
     constraints.gridx = 2;
     constraints.gridy = 7;
     constraints.gridwidth = 1;
     constraints.gridheight = 1;
	gridbag.setConstraints(b_godina, constraints);
	textControlsPane.add(b_godina);

     constraints.gridx = 0;
     constraints.gridy = 8;
     constraints.gridwidth = 1;
     constraints.gridheight = 1;
	gridbag.setConstraints(l_sort, constraints);
	textControlsPane.add(l_sort);
     constraints.gridx = 1;
     constraints.gridy = 8;
     constraints.gridwidth = 1;
     constraints.gridheight = 1;
	gridbag.setConstraints(button1, constraints);
	textControlsPane.add(button1);
     constraints.gridx = 2;
     constraints.gridy = 8;
     constraints.gridwidth = 1;
     constraints.gridheight = 1;
	gridbag.setConstraints(button2, constraints);
	textControlsPane.add(button2);

	// REMAINDER lets the message label fill the rest of row 13, and the CENTER anchor keeps it in
	// the middle.
	constraints.gridwidth = GridBagConstraints.REMAINDER;

	constraints.anchor = GridBagConstraints.CENTER;
     constraints.gridx = 0;
     constraints.gridy = 13;
	gridbag.setConstraints(poruka, constraints);
	textControlsPane.add(poruka);

      textControlsPane.setBorder(
              BorderFactory.createCompoundBorder(
                              BorderFactory.createTitledBorder(""),
                              BorderFactory.createEmptyBorder(5,5,5,5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel buttonPane = new JPanel();
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		JButton wstampa1 = new JButton(Fun.Convert("Štampa"));

              whelp.setMnemonic(KeyEvent.VK_H);
              wstampa1.setMnemonic(KeyEvent.VK_P);


		// Builds the argument array from the stored context and the current form state, then runs
		// the report program.
		wstampa1.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				// Twenty empty slots; only slots 0 to 10 are filled below, and the rest stay empty
				// strings.
				String[] par = {"","","","","","","","","","","","","","","","","","","",""};
				par[0]=p_poduzece;
				par[1]=p_nivo;
				par[2]=p_skladiste;
				par[3]=p_trgovina;
				par[4]=p_godina;
				par[5]=p_status;
				par[6]="Li04p09_1";

				try {
				  // Slot 6 ends up holding the operator ID, replacing the value written just
				  // above.
				  par[6]=p_operater;
                      // The dates are sent as the text shown in the fields, not as Date objects,
                      // so the receiver must parse them with the same pattern.
                      par[7]= w_datumod.getText();
                      par[8]= w_datumdo.getText();
                      if (b_godina.isSelected())
                        par[9] = "1";
                      else par[9] = "0";
                      if (button1.isSelected())
                        par[10] = "1";
                      else par[10] = "0";
                      // Runs Li04p09_1 in this same process on the event thread, with the array as
                      // its arguments.
                      Li04p09_1 myprg = new Li04p09_1();
                      myprg.main(par);

                      // Reached only if the report call returned normally; an exception skips this
                      // step and leaves the message unchanged.
                      poruka.setForeground(Color.red);
                      poruka.setText(Fun.Convert(" "));
				}
				catch(Exception ep) {ep.printStackTrace();}
			}
		});

		wcancel.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
			}
		});

		whelp.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent event){
			     // Builds a path such as helpDirectory + "/Li04p09.pdf" and passes it to Fun.run
			     // as a one-element array; failures are only printed.
			     String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
				try{Fun.run(ppp);} catch (Exception e){e.printStackTrace();};		
			}
		});

		buttonPane.add(wstampa1);
		buttonPane.add(whelp);
          // X_AXIS places the print and help buttons side by side in the order they were added.
          BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
          buttonPane.setLayout(leftBox1);


		// Lay out the content pane.
		JPanel contentPane = new JPanel();
          // Stacks the form panel above the button row.
          BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
          contentPane.setLayout(box);
          contentPane.add(leftPane);
          contentPane.add(buttonPane);
		setContentPane(contentPane);

		
   }

    /**
     * The buttons use their own anonymous listeners, so this frame-level handler receives no
     * events from them.
     */
    public void actionPerformed(ActionEvent e){

    }
	
    /**
     * Builds the frame from the command-line arguments and shows it; any constructor exception is
     * printed along with "Error in main".
     */
    public static void main(String[] args){
        try {
            Li04p09 m = new Li04p09(args);
            m.setVisible(true);
        } catch (Exception e) {
              e.printStackTrace();
              System.out.println("Error in main");
        }
    }
}
