/*
 * Shows a small Swing window where the user picks a warehouse code and a range of work order
 * numbers, then hands those choices to Ma03p10_1. The constructor does all the setup. It stores
 * the seven positional startup arguments, reads settings through IniXml, builds the fields and
 * buttons, places them with named layout constraints and makes the window visible. Pressing the
 * print button builds a 19-slot string array: the startup arguments go in slots 0 to 6 and the
 * three field texts in slots 7 to 9. The help button opens a PDF from the configured help
 * directory.
 */
package hr.obradex.ma.ma03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.M_Tskladis_Combo;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The window's state lives in instance fields so that the anonymous listeners created in the
 * constructor can read it later.
 */
public class Ma03p10 extends MyJFrame 
                           {
/*******************************************************************************
 * Definicija varijabli
 ******************************************************************************/                           
    
    String     w_prghelp = "Ma03p10";

    /**
     * Filled in the constructor from IniXml.opcije, with "undef" passed as the fallback value for
     * each key except dateFormat.
     */
    String     helpDirectory = "";
    String     databaseDirectory = "";
    String     sNameOfPdf = "";
    String     acrobatpath = "";
    String     pdfDirectory = "";
    String     dbDriver = ""; 
    String     dbUrl = "";
    String     dbUser = "";
    String     dbPassword = "";
    String     dateFormat = "";

    Connection con;
    Ma03p10 frame;

    /**
     * These hold args[0] to args[6] and are forwarded unchanged as slots 0 to 6 of every report
     * request.
     */
    String p_poduzece = "0";
    String p_nivo = "0";
    String p_skladiste = "0";
    String p_trgovina = "0";
    String p_godina = "0";
    String p_status = "0";
    String p_operater = "";
    
    JLabel poruka;
    
    JFormattedTextField w_sifskla;
    JFormattedTextField w_odbrojnal;
    JFormattedTextField w_dobrojnal;
    
    M_Tskladis_Combo Csifskla;
    
/*******************************************************************************
 * Konstruktor i metode obrade događaja
 ******************************************************************************/                           
    
    public Ma03p10(String[] args)
	{	super.setTitle("Pregled radnih naloga");
	    
		// Inside an anonymous listener, this refers to the listener, so the frame is kept here to
		// serve as the owner of the error dialog.
		frame = this;

		// args must have at least seven elements; fewer throws ArrayIndexOutOfBoundsException
		// before any window exists.
		p_poduzece    = args[0];
		p_nivo        = args[1];
		p_skladiste   = args[2];
		p_trgovina    = args[3];
		p_godina      = args[4];
		p_status      = args[5];
		p_operater    = args[6];

		// A failure here is only printed, and construction continues with the settings reads
		// below.
		try {
			IniXml.IniXml(); 
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory         = IniXml.opcije.get("helpDirectory", "undef");    
		databaseDirectory     = IniXml.opcije.get("databaseDirectory", "undef");    
		pdfDirectory          = IniXml.opcije.get("pdfDirectory", "undef"); 
		acrobatpath           = IniXml.opcije.get("acrobatpath", "undef"); 
		dbDriver              = IniXml.opcije.get("dbDriver", "undef"); 
		dbUrl                 = IniXml.opcije.get("dbUrl", "undef"); 
		dbUser                = IniXml.opcije.get("dbUser", "undef"); 
		dbPassword            = IniXml.opcije.get("dbPassword", "undef"); 
		dateFormat            = IniXml.opcije.get("dateFormat", "dd/MM/yyyy"); 

        addWindowListener(new WindowAdapter() {
			 public void windowClosing(WindowEvent e) {
			    }
			});

        // Both patterns format plain integers with no grouping or decimals, so 1234 is shown as
        // "1234".
        final DecimalFormat f_4 = new DecimalFormat("###0");
		final DecimalFormat f_6 = new DecimalFormat("#####0");
		
        w_sifskla  	    = new JFormattedTextField(f_4);
		w_odbrojnal  	= new JFormattedTextField(f_6);
		w_dobrojnal  	= new JFormattedTextField(f_6);

		Csifskla = new M_Tskladis_Combo(w_sifskla,15,p_poduzece);
		// p_skladiste must be an integer string: "12" works, but "" throws NumberFormatException
		// and stops construction.
		w_sifskla.setValue(new Integer(p_skladiste));
		// The default work order range is 1 to 40.
		w_odbrojnal.setValue(new Integer(1));
		w_dobrojnal.setValue(new Integer(40));
		
        final JLabel l_sifskla      = new JLabel("Šifra skladišta");
        final JLabel l_odbrojnal    = new JLabel("Od radnog naloga");
        final JLabel l_dobrojnal    = new JLabel("do");

		l_sifskla.setLabelFor(w_sifskla);
		l_odbrojnal.setLabelFor(w_odbrojnal);
		l_dobrojnal.setLabelFor(w_dobrojnal);

		w_sifskla.setToolTipText("Šifra skladišta");
		w_odbrojnal.setToolTipText("Početni broj radnog naloga");
		w_dobrojnal.setToolTipText("Završni broj radnog naloga");
		
        w_sifskla.setColumns(4);
		w_odbrojnal.setColumns(6);
		w_dobrojnal.setColumns(6);

		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        JPanel por=new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(490, 20));

		final JButton wstampa = new JButton    (Fun.Convert("Štampa"));
  	    final JButton wizlaz = new JButton (Fun.Convert("Izlaz"));
  		final JButton whelp = new JButton      (Fun.Convert("Pomoć"));
		whelp.setMnemonic('P');
		wizlaz.setMnemonic('I');
		wstampa.setMnemonic('T');
		
		JPanel textControlsPane = new JPanel();
		
		// Each string ties an edge or centre of a named component to another component's edge, or
		// to the form's, plus a pixel offset. For example, l_odbrojnal's top sits 16 pixels below
		// l_sifskla's bottom. These names must match the keys passed to add below.
		final String[] constraints = 
			{	"l_sifskla.top=form.top+20","l_sifskla.left=form.left+20",
			"w_sifskla.vcenter=l_sifskla.vcenter","w_sifskla.left=w_odbrojnal.left",
			"Csifskla.vcenter=l_sifskla.vcenter","Csifskla.left=l_dobrojnal.left","Csifskla.right=form.right-20", 
			
			"l_odbrojnal.top=l_sifskla.bottom+16","l_odbrojnal.left=l_sifskla.left",
			"w_odbrojnal.vcenter=l_odbrojnal.vcenter","w_odbrojnal.left=l_odbrojnal.right+8",
			
			"l_dobrojnal.vcenter=l_odbrojnal.vcenter","l_dobrojnal.left=w_odbrojnal.right+20",
			"w_dobrojnal.vcenter=l_odbrojnal.vcenter","w_dobrojnal.left=l_dobrojnal.right+20",
			
			"por.bottom=wizlaz.top-4","por.hcenter=form.hcenter",
			"wizlaz.bottom=form.bottom-8","wizlaz.hcenter=form.hcenter",
			"wstampa.bottom=wizlaz.bottom","wstampa.top=wizlaz.top","wstampa.right=wizlaz.left-4",
			"whelp.bottom=wizlaz.bottom","whelp.top=wizlaz.top","whelp.left=wizlaz.right+4"
		};
		
		XmFormLayout mfm = new XmFormLayout(constraints);

		textControlsPane.setLayout(mfm);
		
        // The first argument to add is the name that the constraint strings refer to.
        textControlsPane.add("l_sifskla",l_sifskla);
		textControlsPane.add("l_odbrojnal",l_odbrojnal);
		textControlsPane.add("l_dobrojnal",l_dobrojnal);
		
		textControlsPane.add("w_sifskla",w_sifskla);
		textControlsPane.add("w_odbrojnal",w_odbrojnal);
		textControlsPane.add("w_dobrojnal",w_dobrojnal);

		textControlsPane.add("Csifskla",Csifskla);
		textControlsPane.add("por",por);
		textControlsPane.add("wstampa",wstampa);
		textControlsPane.add("wizlaz",wizlaz);
		textControlsPane.add("whelp",whelp);

        wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
                
				// Slots 0 to 6 receive the startup parameters and slots 7 to 9 the field texts;
				// slots 10 to 18 stay empty strings.
				String par[] = {"0","0","0","0","0","0","0","","","","","","","","","","","",""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = p_operater;

				try {
				    // getText returns the text currently shown, so a value that was typed but not
				    // yet committed is still sent, with surrounding spaces removed.
				    par[7] = w_sifskla.getText().trim();
				    par[8] = w_odbrojnal.getText().trim();
				    par[9] = w_dobrojnal.getText().trim();
                    
					// cekaj da se pokrene proces report
					Ma03p10_1 myprg = new Ma03p10_1(par);
					// This pause runs on the event thread, so the window does not respond for
					// those 100 ms before the message label is cleared.
					try {
						Thread.sleep(100); // wait 100 mS
					} catch (Exception e1) {}
			  		poruka.setText(Fun.Convert(" "));
		                                    
				} catch (Exception ex) {
                   // Any exception thrown while creating Ma03p10_1 is reported in a dialog owned
                   // by this frame and is also printed.
                   Fun.ErrDialog(frame,ex.getMessage());
				   ex.printStackTrace();
				}
			}
		}); 

		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Hiding and disposing releases only this window.
				setVisible(false);
				dispose();
			}
		}); 

		whelp.addActionListener(new ActionListener() {
			   public void actionPerformed(ActionEvent event)  {
		            // For example, a helpDirectory of "/doc" gives "/doc/Ma03p10.pdf", which is
		            // passed to Fun.run as a one-element array.
		            String ppp = helpDirectory+"/"+w_prghelp+".pdf";
		            try {Fun.run(new String[]{ppp});} catch (Exception e) {e.printStackTrace();}
			    }
		}); 

		setContentPane(textControlsPane);
		
	    // The size is fixed at 600 by 180 and the window is centred before it is shown.
	    setSize(600, 180);
		Fun.center(this);
	    setVisible(true);
	}
/*******************************************************************************
 * Početak glavnog programa
 ******************************************************************************/
	public static void main(String[] args)
	{	Ma03p10 m = new Ma03p10(args);
		// The constructor has already made the frame visible, so this call makes no further
		// change.
		m.setVisible(true);
	}	
}
