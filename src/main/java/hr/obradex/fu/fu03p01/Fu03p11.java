/*
 * A Swing frame that collects a date range, a from/to processing-number range and a price type,
 * then passes them with seven context values from the command line to Fu03p11_1.main when the
 * print button is pressed. The constructor reads settings from IniXml.opcije and opens a JDBC
 * connection, which the window-closing listener closes. It then builds the fields and places them
 * with XmFormLayout, using constraints that refer to each component by the name it is added under.
 * The exit button hides the frame and sends it a WINDOW_CLOSING event, so the connection is closed
 * on the same path as closing the window. The help button opens a PDF through Fun.run.
 */
package hr.obradex.fu.fu03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TobradaFU_Combo;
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class Fu03p11 extends MyJFrame {

	String w_prghelp="Fu03p11";
	String helpDirectory="";
	String databaseDirectory="";
	String sNameOfPdf="";
	String acrobatpath="";
	String pdfDirectory="";
	String dbDriver="";
	String dbUrl="" ;
	String dbUser="" ;
	String dbPassword="";
	String dateFormat="";

	Connection con;
	Fu03p11 frame;
	/**
	 * Defaults of "0" are replaced in the constructor from args; all seven are forwarded unchanged
	 * as the first parameters of the report call.
	 */
	String p_poduzece="0",p_nivo="0",p_skladiste="0";
    String p_trgovina="0",p_godina="0",p_status="0";
    String p_operater="";
	JLabel poruka;
	JFormattedTextField w_datumod,w_datumdo,w_odobr,w_doobr,w_tipcije;
	TobradaFU_Combo Codobr,Cdoobr;

    public Fu03p11(String[] args) {
        super.setTitle("Dnevnik faktura");
        // Create frame
        frame = this;
        // args needs at least seven elements; with fewer, an ArrayIndexOutOfBoundsException is
        // thrown before any window is built.
        p_poduzece=args[0];p_nivo=args[1];p_skladiste=args[2];
        p_trgovina=args[3];p_godina=args[4];p_status=args[5];
        p_operater=args[6];
        // Read INI file
        try {
         // If reading fails, only the stack trace is printed and the get calls below still run,
         // each falling back to its default.
         IniXml.IniXml();
        }
        catch (Exception ep) {
          ep.printStackTrace();
        }
        helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath=IniXml.opcije.get("acrobatpath","N/A");

        dbDriver=IniXml.opcije.get("dbDriver","N/A");
        dbUrl=IniXml.opcije.get("dbUrl","N/A");
        dbUser=IniXml.opcije.get("dbUser","N/A");
        dbPassword=IniXml.opcije.get("dbPassword","N/A");
        // The same pattern parses the two date fields and formats the dates passed to the report,
        // so both sides use one format.
        dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");

       // Connect to database

        try {
          String databaseDriverName = dbDriver;
          // The driver class named in the settings is loaded before connecting; on any failure con
          // stays null and the window is still built.
          Class.forName(databaseDriverName).newInstance();
    	  con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        }
        catch (Exception sqle) {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
        }


        addWindowListener(new WindowAdapter() {
           public void windowClosing(WindowEvent e) {
               // Exceptions are swallowed here, which also covers a null con when the connection
               // failed.
               try {con.close(); } catch(Exception e1){}
        }
        });

        // The pattern gives whole numbers without grouping separators; one instance is shared by
        // the three numeric fields.
        final DecimalFormat odobr = new DecimalFormat("#####0");

        w_datumod=new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datumdo=new JFormattedTextField(new SimpleDateFormat(dateFormat));

        w_odobr = new JFormattedTextField(odobr);
        w_doobr = new JFormattedTextField(odobr);
        w_tipcije = new JFormattedTextField(odobr);

        // Each combo is given its text field, a 15 and the company, year and shop context.
        Codobr=new TobradaFU_Combo(w_odobr,15,p_poduzece,p_godina,p_trgovina);
        Cdoobr=new TobradaFU_Combo(w_doobr,15,p_poduzece,p_godina,p_trgovina);
//  setup fields
        w_datumdo.setValue(new java.util.Date());
        // The from date is derived from today: the calendar keeps the year and time of day but is
        // moved to day 1 of month 0, so any day in year Y gives 1 January of Y.
        GregorianCalendar dod = new GregorianCalendar();
        dod.setTime((java.util.Date)w_datumdo.getValue());
        dod.set(Calendar.DATE,1);dod.set(Calendar.MONTH,0);
        java.util.Date odset=new java.util.Date();
        odset.setTime(dod.getTimeInMillis());
        w_datumod.setValue(odset);

        // Zero is the initial value of both processing-number fields; the price type starts at
        // 823.
        w_odobr.setValue((int)0); w_doobr.setValue((int)0);
        w_tipcije.setValue((int)823);
// labels for  text fields
        JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
        JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma"));
        JLabel l_odobr = new JLabel(Fun.Convert("Od obrade"));
        JLabel l_doobr = new JLabel(Fun.Convert("Do obrade"));
        JLabel l_tipcije = new JLabel(Fun.Convert("Tip cijene"));

        l_datumod.setLabelFor(w_datumod); l_datumdo.setLabelFor(w_datumdo);
        l_odobr.setLabelFor(w_odobr);
        l_doobr.setLabelFor(w_doobr);
        l_tipcije.setLabelFor(w_tipcije);

        w_datumod.setToolTipText(Fun.Convert("Od datuma fakture"));
        w_datumdo.setToolTipText(Fun.Convert("Do datuma fakture"));
        w_odobr.setToolTipText(Fun.Convert("Od broja obrade"));
        w_doobr.setToolTipText(Fun.Convert("Do broja obrade"));
        w_tipcije.setToolTipText(Fun.Convert("Tip cijene"));

        w_datumod.setColumns(6);
        w_datumdo.setColumns(6);
        w_odobr.setColumns(6);
        w_doobr.setColumns(6);
        w_tipcije.setColumns(3);


		// The blank text gives the label width before any message is shown; its panel is fixed at
		// 500 by 20.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
	    poruka.setForeground(Color.green.darker());
	    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
	    JPanel por=new JPanel();
	    por.setLayout(new GridLayout());
	    por.add(poruka);
	    por.setPreferredSize(new Dimension(500,20));


// buttons
        final JButton wstampa= new JButton(Fun.Convert("Štampa"));
        final JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
        final JButton whelp = new JButton(Fun.Convert("Pomoć"));
        whelp.setMnemonic(KeyEvent.VK_P);
        wizlaz.setMnemonic(KeyEvent.VK_I);
        wstampa.setMnemonic(KeyEvent.VK_T);

        JPanel textControlsPane = new JPanel();
	    // Each name before a dot must match a name passed to textControlsPane.add below, and form
	    // means the panel itself; the three buttons hang off wizlaz, which is centred at the
	    // bottom, and por sits 4 pixels above it.
	    String[] constraints = {
                "l_datumod.top=form.top+40","l_datumod.left=form.left+40",
                "w_datumod.vcenter=l_datumod.vcenter","w_datumod.left=l_datumod.right+8",
            "l_datumdo.vcenter=l_datumod.vcenter","l_datumdo.left=form.hcenter+20",
                "w_datumdo.vcenter=l_datumdo.vcenter","w_datumdo.left=l_datumdo.right+8",
                "l_odobr.top=l_datumod.bottom+12", "l_odobr.left=l_datumod.left",
                "w_odobr.vcenter=l_odobr.vcenter","w_odobr.left=w_datumod.left",
                "Codobr.vcenter=l_odobr.vcenter","Codobr.left=w_odobr.right+8",
                "Codobr.right=form.right-40",
                "l_doobr.top=l_odobr.bottom+12","l_doobr.left=l_datumod.left",
                "w_doobr.vcenter=l_doobr.vcenter","w_doobr.left=w_datumod.left",
                "Cdoobr.vcenter=l_doobr.vcenter","Cdoobr.left=w_doobr.right+8",
                "Cdoobr.right=form.right-40",
                "l_tipcije.top=l_doobr.bottom+12","l_tipcije.left=l_doobr.left",
                "w_tipcije.vcenter=l_tipcije.vcenter", "w_tipcije.left=w_doobr.left",
               "por.bottom=wizlaz.top-4","por.hcenter=form.hcenter",
               "wizlaz.bottom=form.bottom-8","wizlaz.hcenter=form.hcenter",
               "wstampa.bottom=wizlaz.bottom","wstampa.top=wizlaz.top",
               "wstampa.right=wizlaz.left-4","whelp.bottom=wizlaz.bottom",
                "whelp.top=wizlaz.top","whelp.left=wizlaz.right+4"
        };

       XmFormLayout mfm = new XmFormLayout(constraints);
       textControlsPane.setLayout(mfm);

       textControlsPane.add("l_datumod",l_datumod);
       textControlsPane.add("w_datumod",w_datumod);
       textControlsPane.add("l_datumdo",l_datumdo);
       textControlsPane.add("w_datumdo",w_datumdo);
       textControlsPane.add("l_odobr",l_odobr);
       textControlsPane.add("w_odobr",w_odobr);
       textControlsPane.add("Codobr",Codobr);
       textControlsPane.add("l_doobr",l_doobr);
       textControlsPane.add("w_doobr",w_doobr);
       textControlsPane.add("Cdoobr",Cdoobr);
       textControlsPane.add("l_tipcije",l_tipcije);
       textControlsPane.add("w_tipcije",w_tipcije);
       textControlsPane.add("por",por);
       textControlsPane.add("wstampa",wstampa);textControlsPane.add("wizlaz",wizlaz);
       textControlsPane.add("whelp",whelp);

    wstampa.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
         // The index order is the contract with Fu03p11_1.main: 0 to 6 are the context values, 7
         // and 8 the formatted dates, and 9 to 11 the raw texts of the numeric fields.
         String [] par={"0","0","0","0","0","0","0","","","","",""};
         par[0]=p_poduzece; par[1]=p_nivo; par[2]=p_skladiste;
         par[3]=p_trgovina; par[4]=p_godina; par[5]=p_status;
         try {
          par[6]=p_operater;
          // Dates come from the fields' committed values and are formatted again with dateFormat,
          // while the numeric fields are sent as their trimmed text.
          par[7]=Fun.FormatDate((java.util.Date)w_datumod.getValue(),dateFormat);
          par[8]=Fun.FormatDate((java.util.Date)w_datumdo.getValue(),dateFormat);
          par[9]=w_odobr.getText().trim();
          par[10]=w_doobr.getText().trim();
          par[11]=w_tipcije.getText().trim();
          Fu03p11_1.main(par);
          // The message line is cleared only after the report call returns; if it throws, only the
          // stack trace is printed.
          poruka.setText(Fun.Convert(" "));
         }
         catch (Exception ex) {
             ex.printStackTrace();
         }
        }
     });

     wizlaz.addActionListener(new ActionListener() {
    	    public void actionPerformed(ActionEvent e) {
        	 // Closing is deferred to the event queue so the button's own event handling finishes
        	 // first.
        	 SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                    	 frame.setVisible(false);
                    	 // The synthetic WINDOW_CLOSING event runs the listener registered above,
                    	 // which closes the connection.
                    	 frame.dispatchEvent(
                                new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)
                       );
                    }
        	        }
        	      );
             }
      });

     whelp.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) {
                // The path is the help directory plus the screen's help name; with no
                // helpDirectory setting it becomes N/A/Fu03p11.pdf.
                String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
                try {
                    	Fun.run(ppp);
                } catch(Exception e){e.printStackTrace();}
        }
    });

       setContentPane(textControlsPane);
       // Size is set before Fun.center(this), so the frame is centred at its final size.
       setSize(520,230);
       Fun.center(this);
       setVisible(true);
    }

    public static void main(String[] args) {
       // The command-line arguments go straight to the constructor, which already makes the frame
       // visible; the setVisible call that follows repeats that.
       Fu03p11 m = new Fu03p11(args);
       m.setVisible(true);
      }

}
