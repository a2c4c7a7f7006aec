/*
 * Builds a Swing window that collects import settings and a list of source folders, then starts
 * the work on a ProgressBean. The settings are target company and year, partner and article code
 * ranges, and two flags; the folders are picked through a DBF file dialog. main wraps the bean
 * with Spin so the frame's calls to it leave the event thread. The bean reports back through
 * property-change events, which propertyChange turns into progress bar updates, log lines and
 * status messages. Those events also set the shared working flag, which decides whether the exit
 * button cancels the running job or closes the window. Path2Godina checks that each folder ends in
 * a four-digit year, and Padez words the final count message.
 */
package hr.obradex.mpvp.istravetura.iv90p01;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.XmFormLayout;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.text.DecimalFormat;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import spin.Spin;
import spin.off.ListenerSpinOver;

/**
* 
* DOS Prihvat podataka VP
* 
*/
@SuppressWarnings({"unused"})
public class Iv90p01 extends MyJFrame implements PropertyChangeListener {
	
	//##########################################################################
	//#                                                                        # 
	//#                       G l o b a l n e   V a r i j a b l e             #    #
	//#                                                                        #
	//##########################################################################

	String                        w_prghelp       = "Iv90p01"; 
	// Filled from IniXml.opcije in the constructor; each falls back to "N/A" when its key is
	// absent.
	String                 helpDirectory   = "";
	String               databaseDirectory   = "";
	String                sNameOfPdf   = "";
	String        acrobatpath     = "";	
	String        pdfDirectory    = "";
	String                dbDriver        = "";
	String                dbUrl           = "";
	String                dbUser          = "";
	String                dbPassword      = "";

	Connection            con;
	// Alias of this so the anonymous listeners can use the frame as a dialog parent and close it.
	Iv90p01 frame;
	// Caller context taken from args. These, not the disabled on-screen fields, supply par slots 0
	// to 5 and the operator in slot 7.
	String                         p_poduzece      = "0";
	String                         p_nivo          = "0";
	String                         p_skladiste     = "0";
	String                         p_trgovina      = "0";
	String                         p_godina        = "0";
	String                         p_status        = "0";
	String                         p_operater      = "";

   private static WindowEvent windowClosingEvent;

	final static Logger logger = Logger.getLogger("hr.obradex.mpvp.istravetura");
	protected JLabel poruka;
	JLabel   l_godupath, l_brisimat, l_paths;
	JFormattedTextField w_poduzece, w_godina, w_skladiste, w_trgovina, 
						w_ofpartner, w_ofpartnerdo, w_ofartikal, w_ofartikaldo;
	JCheckBox b_godupath, b_brisimat;
	DefaultListModel plistModel;
	JList plist;
	JScrollPane    		    ppane;
	JButton        		    wpplus, wpminus;
	JTextArea               w_opis;
	JProgressBar progressBar;
    private ProgressBean progressBean;
    // True from the "records" event until "inserted" or "greska" arrives or the user cancels.
    // While it is true the exit button cancels the job; otherwise it closes the window.
    boolean working = false;


   /**
    * Osnovni konstruktor
    */
	public Iv90p01(ProgressBean progress, String[] args) {

			super.setTitle( "DOS Prihvat podataka VP Zelmarić");
			frame          = this;

				progressBean = progress;
				// Registering here routes every progress, log and error event from the bean into
				// propertyChange.
				progressBean.addPropertyChangeListener(this);

				// poduzece, nivo, skladiste, trgovina, godina, status, operater
				p_poduzece  = args[0];
				// args must hold at least seven entries in the order poduzece, nivo, skladiste,
				// trgovina, godina, status, operater. With fewer, the constructor fails with an
				// index exception before any window is built.
				p_nivo      = args[1];
				p_skladiste = args[2];
				p_trgovina  = args[3];
				p_godina    = args[4];
				p_status    = args[5];
				p_operater  = args[6];

		try	{
				// A load failure is only printed; the lookups below still run and get their "N/A"
				// defaults where keys are missing.
				IniXml.IniXml( );
				} catch (Exception ep) {ep.printStackTrace();}

				// Podaci iz IniXml.opcije
				helpDirectory   = IniXml.opcije.get("helpDirectory", "N/A");
				databaseDirectory   = IniXml.opcije.get("databaseDirectory","N/A");
				pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");

        		acrobatpath      = IniXml.opcije.get("acrobatpath", "N/A");	

			// Podaci o konekciji na bazu
			dbDriver        = IniXml.opcije.get("dbDriver", "N/A");
			dbUrl           = IniXml.opcije.get("dbUrl", "N/A");
			dbUser          = IniXml.opcije.get("dbUser", "N/A");
			dbPassword      = IniXml.opcije.get("dbPassword", "N/A");
			// the last import folder is remembered per operator through this connection
			con = IniXml.getConnection();
			
			// obrada prekida
           addWindowListener(new WindowAdapter() {
             // Reached from the title bar close and from the WINDOW_CLOSING event that the exit
             // button posts, so a still running job is cancelled before the frame is disposed.
             public void windowClosing(WindowEvent e) {
               progressBean.cancel();
               frame.dispose();
               }
           });
	   //************************************************************************
	   // DIZAJN 
	   //************************************************************************
		DecimalFormat f_sifra4 = new DecimalFormat("###0"); 
		// Neither pattern has a grouping separator, so a year of 2022 shows as "2022" rather than
		// "2,022", and getText returns plain digits for par.
		DecimalFormat f_sifra6 = new DecimalFormat("#####0"); 

		JLabel l_upozorenje = new JLabel("!!! SVE CILJNE TABELE ĆE BITI OBRISANE PRIJE PRIHVATA !!!");
		l_upozorenje.setForeground(Color.red);
		JLabel l_poduzece = new JLabel("Ciljno poduzeće");
		JLabel l_godina = new JLabel("Ciljna godina");
		JLabel l_skladiste = new JLabel("Skladište");
		JLabel l_trgovina = new JLabel("Trgovina");
		JLabel l_ofpartner = new JLabel("Offset partnera");
		JLabel l_ofpartnerdo = new JLabel("do");
		JLabel l_ofartikal = new JLabel("Offset artikla");
		JLabel l_ofartikaldo = new JLabel("do");
		l_godupath = new JLabel("Godinu čita iz path-a ?");
		l_brisimat = new JLabel("Briši matične prije prihvata?");
		JLabel l_opis = new JLabel("Log:");
		l_paths = new JLabel("Folderi iz kojih importiramo podatke");
		w_poduzece = new JFormattedTextField(f_sifra4); 
		w_godina = new JFormattedTextField(f_sifra4); 
		w_skladiste = new JFormattedTextField(f_sifra4); 
		w_trgovina = new JFormattedTextField(f_sifra4); 
		w_ofpartner = new JFormattedTextField(f_sifra6); 
		w_ofpartnerdo = new JFormattedTextField(f_sifra6); 
		w_ofartikal = new JFormattedTextField(f_sifra6); 
		w_ofartikaldo = new JFormattedTextField(f_sifra6); 
		b_godupath = new JCheckBox();
		b_brisimat = new JCheckBox();
		wpplus = new JButton("+");
		wpminus = new JButton("-");
		wpplus.setFont( new Font("Monospaced", Font.PLAIN, 14));
		wpminus.setFont( new Font("Monospaced", Font.PLAIN, 14));
		plistModel = new DefaultListModel();
		plist = new JList(plistModel);
		ppane   = new JScrollPane(plist);
        w_opis = new JTextArea(6,50); 
		w_opis.setLineWrap(true); 
		w_opis.setEditable(false); 
		w_opis.setAutoscrolls(true);
		w_opis.setFont( new Font("Monospaced", Font.PLAIN, 12));
		w_opis.setText("");
		JScrollPane opis_pane = new JScrollPane(w_opis);

		// default vrijednosti
		w_poduzece.setValue( new Integer( Fun.Str2Int(p_poduzece) )  );
		// Each caller code is converted from its string argument by Str2Int before being shown.
		w_godina.setValue( new Integer( Fun.Str2Int(p_godina) ) );
		w_skladiste.setValue( new Integer( Fun.Str2Int(p_skladiste)) );
		w_trgovina.setValue( new Integer( Fun.Str2Int(p_trgovina)) );
		b_godupath.setSelected(true);
		b_brisimat.setSelected(false);
		// Both the partner and the article ranges default to 100000 through 199999.
		w_ofpartner.setValue( new Integer(100000));
		w_ofpartnerdo.setValue( new Integer(199999));
		w_ofartikal.setValue( new Integer(100000));
		w_ofartikaldo.setValue( new Integer(199999));

	    // Store and shop are display only. Par slots 2 and 3 take the original p_skladiste and
	    // p_trgovina, so these fields never feed the run.
	    w_skladiste.setEnabled(false);
	    w_trgovina.setEnabled(false);

		w_poduzece.setToolTipText("Poduzeće u koje se vrši prihvat.");
		w_godina.setToolTipText("Godina u koju se vrši prihvat.");

		b_godupath.setToolTipText("Godinu čita iz path-a ?");
		b_brisimat.setToolTipText("Da li brisati matične prije prihvata ?");
		plist.setToolTipText("Folderi iz kojih importiramo podatke");
		wpplus.setToolTipText("Dodaj path");
		wpminus.setToolTipText("Makni path iz liste");
		w_ofpartner.setToolTipText("Početna šifra partnera");
		w_ofpartnerdo.setToolTipText("Kraj intervala. Kod brisanja tabela briše se samo interval.");
		w_ofartikal.setToolTipText("Početna šifra artikla");
		w_ofartikaldo.setToolTipText("Kraj intervala. Kod brisanja tabela briše se samo interval.");

		//*** vezani labeli
		l_poduzece.setLabelFor(w_poduzece);
		l_godina.setLabelFor(w_godina);
		l_skladiste.setLabelFor(w_skladiste);
		l_trgovina.setLabelFor(w_trgovina);
		l_godupath.setLabelFor(b_godupath);
		l_brisimat.setLabelFor(b_brisimat);
		l_paths.setLabelFor(plist);
		l_opis.setLabelFor(w_opis);
		l_ofpartner.setLabelFor(w_ofpartner);
		l_ofpartnerdo.setLabelFor(w_ofpartnerdo);
		l_ofartikal.setLabelFor(w_ofartikal);
		l_ofartikaldo.setLabelFor(w_ofartikaldo);
		
		//********
		w_poduzece.setColumns(4);
		w_godina.setColumns(4);
		w_skladiste.setColumns(4);
		w_trgovina.setColumns(4);
		w_ofpartner.setColumns(6);
		w_ofpartnerdo.setColumns(6);
		w_ofartikal.setColumns(6);
		w_ofartikaldo.setColumns(6);

		// poruçni dio aplikacije
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		
	   // progress indicator
       progressBar = new JProgressBar();
       progressBar.setValue(0);
       progressBar.setStringPainted(true);

		JPanel textControlsPane = new JPanel();
		JPanel por   = new JPanel( );
		por.setLayout(new GridLayout() );
		por.add(poruka);
		por.setPreferredSize(new Dimension(440, 25));
		JButton wobradi	                    = new JButton( Fun.Convert("Obradi") );
		JButton wcancel 	                = new JButton( Fun.Convert("Izlaz") );
		JButton whelp 	                    = new JButton( Fun.Convert("Pomoć") );
		whelp.setMnemonic(KeyEvent.VK_P);
		wcancel.setMnemonic(KeyEvent.VK_I);
		wobradi.setMnemonic(KeyEvent.VK_O);

		//***
		// event listeneri
		//***
		wpplus.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setForeground(Color.green.darker());
				// The dialog starts in the folder this operator last chose for this program,
				// stored under "importPathVp". An empty value falls back to the working directory
				// "./".
				String defdir = Fun.getUserProp(con, p_operater, w_prghelp, "importPathVp", "").trim();
   				if (defdir.compareTo("")==0) defdir = "./";
				String inFilePath="";
                Object fr = l_paths;
                // FileDialog needs a Frame owner, so the loop climbs the component parents from
                // the label until it reaches one.
                while (fr != null && !(fr instanceof Frame)) { fr = ((Component) fr).getParent(); }
				FileDialog dlgFile = new FileDialog( (Frame)fr, "Odaberi neku DBF datoteku", FileDialog.LOAD);
				dlgFile.setDirectory(defdir);
				dlgFile.setFile("*.DBF");
				// An AWT FileDialog is modal, so setVisible(true) blocks until the user picks a
				// file or cancels.
				dlgFile.setVisible(true);
				dlgFile.setVisible(false);

				// getFile is null when the dialog was cancelled; nothing is stored or added then.
				if (dlgFile.getFile()==null) {
					dlgFile.dispose();
					return;
				}

				// Only the folder of the picked file is kept, so choosing any DBF file in a folder
				// adds that folder. It is remembered as the next start folder even if it is
				// rejected below as a duplicate.
				inFilePath = dlgFile.getDirectory();
				Fun.setUserProp(con, p_operater, w_prghelp, "importPathVp", dlgFile.getDirectory());

				// Duplicates are found by string equality, so the same folder written with
				// different case or separators counts as new.
				if (inFilePath.equals("") || alreadyInList(plistModel, inFilePath))
				{
					Toolkit.getDefaultToolkit().beep();
					poruka.setForeground(Color.red);
					poruka.setText("Već postoji u listi!");
				} else {
					// The new folder goes right after the current selection, or at the top when
					// nothing is selected. For example, with row 1 selected it is inserted at row
					// 2 and selected.
					int index = plist.getSelectedIndex();
						if (index == -1) { //No selection, insert at beginning.
							index = 0;
							} else {           //add after the selected item
							index++;
						}
						plistModel.insertElementAt(inFilePath, index);
						wpminus.setEnabled(true);
						plist.setSelectedIndex(index);
						plist.ensureIndexIsVisible(index);
				}// else
			}//acp
		});

        // izbacivanje iz liste
		wpminus.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setForeground(Color.green.darker());
				int index = plist.getSelectedIndex();
				if (index==-1) return;

				// After removal the same index points at the next row. When the removed row was
				// last, index equals the new size and steps back one; removing row 2 of three
				// leaves two rows and selects row 1.
				plistModel.remove(index);
				int size = plistModel.getSize();

				if (size == 0) { //Nobody's left, disable 
						wpminus.setEnabled(false);
				} else { 
						if (index == plistModel.getSize()) {
							//Removed item in last position
							index--;
						}
						plist.setSelectedIndex(index);
						plist.ensureIndexIsVisible(index);
				}
			}//acp 
		});

		// OBRADI
		wobradi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Twenty-five slots, all starting empty. Only 0 to 15 are filled below, and the
				// folder list itself is not copied into par.
				String[] par = {"","","","","", "","","","","", "","","","","", "","","","","", "","","","",""};
				par[0]  = p_poduzece;
				par[1]  = p_nivo;  
				par[2]  = p_skladiste; 
				par[3]  = p_trgovina;  
				par[4]  = p_godina;
				par[5]  = p_status;
				// Slot 6 carries the program name rather than a caller value.
				par[6]  = "Iv90p01";

				try	{
					// Validation errors are thrown and shown by the catch blocks below, so the job
					// never starts with an empty folder list.
					if(plistModel.getSize()<1) {
						throw new Exception("Odaberi barem jednu DBF datoteku [+]");
					}
					
					// With year-from-path ticked, every listed folder must end in a year.
					// c:\data\M2022\ passes, while c:\data\M2022 without the trailing separator
					// makes Path2Godina return -1 and stops the run.
					if (b_godupath.isSelected()) {
						for (int i=0; i<plistModel.getSize(); i++)
						{
							String l_path = plistModel.get(i).toString().trim();
							int l_godina  = Path2Godina(l_path);
							if (l_godina==-1)
								throw new BMException("Path [" + l_path + "] ne sadrži godinu!\n" + 
								"Podaci moraju biti u svom folderu npr: c:\\data\\M2022\\");
						}
					}
					poruka.setText("");
					poruka.setForeground(Color.red);
					// Slots 7 to 15 hold the operator, the target company and year, and the
					// year-from-path flag as "1" or "0". They also hold the partner and article
					// ranges and the delete-master-data flag as "1" or "0".
					par[7]  = p_operater;
					par[8]  = w_poduzece.getText().trim(); 
					par[9]  = w_godina.getText().trim();  
					par[10] = b_godupath.isSelected()?"1":"0";
					par[11] = w_ofpartner.getText().trim(); 
					par[12] = w_ofpartnerdo.getText().trim(); 
					par[13] = w_ofartikal.getText().trim(); 
					par[14] = w_ofartikaldo.getText().trim(); 
					par[15] = b_brisimat.isSelected()?"1":"0";

					progressBar.setValue(0);
					// The button is disabled and the bar switched to indeterminate until the
					// bean's "inserted" event supplies a real count.
					wobradi.setEnabled(false);
                    progressBar.setIndeterminate(true);
                    // Through the Spin proxy created in main, this call runs off the event thread,
                    // so the window keeps repainting while the bean works.
                    progressBean.start(par);
				} catch (BMException ep) {
						// BMException carries a message meant for the user and is shown without a
						// stack trace; any other exception is also printed.
						Fun.ErrDialog(frame, ep.getMessage());
				} catch (Exception ex) {
					ex.printStackTrace();
						Fun.ErrDialog(frame, ex.getMessage());
				}

			}//acp
		});
		// Close...

        wcancel.addActionListener(new ActionListener() {
          	public void actionPerformed(ActionEvent e) {
				// While a job runs, the first press only cancels it and clears working; a second
				// press then closes the window.
				if (working) {
					progressBean.cancel(); 
					working = false;
				}
				else {
                    	// Closing is deferred to the event queue and done by dispatching
                    	// WINDOW_CLOSING. That way it runs through the window listener, which
                    	// cancels the bean and disposes the frame.
                    	SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                            	frame.setVisible(false);
                            	frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
                            }
                        });
                }
            }
        });	

        // HELP
        whelp.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent ev) {
                String[] ppp = new String[1];
                // The help file is named after w_prghelp, giving helpDirectory + "/Iv90p01.pdf"; a
                // launch failure is only printed.
                ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
                try	
                    { Fun.run(ppp);} catch (Exception e) {e.printStackTrace();}
           }
         }); 

  		//**************
		// Raspored objekata
  		//************
		String[] constraints = {"l_upozorenje.top=form.top+10", 
								"l_upozorenje.hcenter=form.hcenter", 
								"l_poduzece.top=l_upozorenje.bottom+10", 
				                "l_poduzece.left=form.left+30",
								"w_poduzece.vcenter=l_poduzece.vcenter", 
								"w_poduzece.left=l_poduzece.right+8", 
								"l_skladiste.top=l_poduzece.top",
								"l_skladiste.left=form.hcenter",
								"w_skladiste.vcenter=l_skladiste.vcenter", 
								"w_skladiste.left=l_skladiste.right+8", 
				                "l_godina.top=l_poduzece.bottom+12",
				                "l_godina.left=l_poduzece.left",
				                "w_godina.vcenter=l_godina.vcenter",
				                "w_godina.left=w_poduzece.left",
								"l_trgovina.top=l_godina.top",
								"l_trgovina.left=form.hcenter",
								"w_trgovina.vcenter=l_trgovina.vcenter",
								"w_trgovina.left=w_skladiste.left",

				                "l_godupath.top=l_godina.bottom+12",
				                "l_godupath.left=l_poduzece.left",
				                "b_godupath.vcenter=l_godupath.vcenter",
				                "b_godupath.left=l_godupath.right+8",
				                "l_brisimat.top=l_godupath.bottom+12",
				                "l_brisimat.left=l_poduzece.left",
				                "b_brisimat.vcenter=l_brisimat.vcenter",
				                "b_brisimat.left=l_brisimat.right+8",
				                "l_ofpartner.top=l_brisimat.bottom+12",
				                "l_ofpartner.left=l_poduzece.left",
				                "w_ofpartner.vcenter=l_ofpartner.vcenter",
				                "w_ofpartner.left=w_poduzece.left",
				                "l_ofpartnerdo.vcenter=l_ofpartner.vcenter",
				                "l_ofpartnerdo.left=w_ofpartner.right+20",
				                "w_ofpartnerdo.vcenter=l_ofpartnerdo.vcenter",
				                "w_ofpartnerdo.left=l_ofpartnerdo.right+8",
				                "l_ofartikal.top=l_ofpartnerdo.bottom+12",
				                "l_ofartikal.left=l_poduzece.left",
				                "w_ofartikal.vcenter=l_ofartikal.vcenter",
				                "w_ofartikal.left=w_poduzece.left",
				                "l_ofartikaldo.vcenter=l_ofartikal.vcenter",
				                "l_ofartikaldo.left=w_ofartikal.right+20",
				                "w_ofartikaldo.vcenter=l_ofartikaldo.vcenter",
				                "w_ofartikaldo.left=w_ofpartnerdo.left",
								
								
								"l_paths.top=l_ofartikaldo.bottom+24", 
				                "l_paths.left=l_poduzece.left",
								"wpplus.bottom=l_paths.bottom", 
								"wpplus.left=l_paths.right+20", 
								"wpminus.bottom=wpplus.bottom", 
								"wpminus.left=wpplus.right+8", 
				                "ppane.top=l_paths.bottom+10",
				                "ppane.left=l_paths.left",
								"ppane.right=form.right-20", 
								"ppane.bottom=ppane.top+140", 

				                "l_opis.top=ppane.bottom+12",
				                "l_opis.left=l_poduzece.left",
				                "opis_pane.top=l_opis.bottom+8",
				                "opis_pane.left=ppane.left",
								"opis_pane.right=form.right-20", 
								"opis_pane.bottom=progressBar.top-6", 
				                                 
								"progressBar.left=form.left+10",
								"progressBar.right=form.right-10",
								"progressBar.bottom=por.top-10",
								"por.bottom=wobradi.top-4",
								"por.hcenter=form.hcenter",

								"wobradi.bottom=form.bottom-8",
								"wobradi.right=wcancel.left-2",

								"wcancel.bottom=wobradi.bottom", 
								"wcancel.top=wobradi.top", 
								"wcancel.hcenter=form.hcenter",

								"whelp.bottom=wobradi.bottom", 
								"whelp.top=wobradi.top", 
								"whelp.left=wcancel.right+2"
				};

		// Constraints refer to components by the names passed to add below, so a name must match
		// in both places. For example, opis_pane stretches between l_opis and the progress bar.
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(800, 900));
		
		textControlsPane.add("l_upozorenje", l_upozorenje);
		textControlsPane.add("l_poduzece", l_poduzece);
		textControlsPane.add("l_godina", l_godina);
		textControlsPane.add("l_skladiste", l_skladiste);
		textControlsPane.add("l_trgovina", l_trgovina);
		textControlsPane.add("w_poduzece", w_poduzece);
		textControlsPane.add("w_godina", w_godina);
		textControlsPane.add("w_skladiste", w_skladiste);
		textControlsPane.add("w_trgovina", w_trgovina);

		textControlsPane.add("l_godupath", l_godupath);
		textControlsPane.add("b_godupath", b_godupath);
		textControlsPane.add("l_brisimat", l_brisimat);
		textControlsPane.add("b_brisimat", b_brisimat);

		textControlsPane.add("l_ofpartner", l_ofpartner);
		textControlsPane.add("l_ofpartnerdo", l_ofpartnerdo);
		textControlsPane.add("l_ofartikal", l_ofartikal);
		textControlsPane.add("l_ofartikaldo", l_ofartikaldo);
		textControlsPane.add("w_ofpartner", w_ofpartner);
		textControlsPane.add("w_ofpartnerdo", w_ofpartnerdo);
		textControlsPane.add("w_ofartikal", w_ofartikal);
		textControlsPane.add("w_ofartikaldo", w_ofartikaldo);

		textControlsPane.add("l_paths", l_paths);
		textControlsPane.add("wpplus", wpplus);
		textControlsPane.add("wpminus", wpminus);
		textControlsPane.add("ppane", ppane);
		textControlsPane.add("l_opis", l_opis);
		textControlsPane.add("opis_pane", opis_pane);

		textControlsPane.add("progressBar", progressBar);
		textControlsPane.add("por",por);
		textControlsPane.add("wobradi",wobradi);
		textControlsPane.add("wcancel",wcancel);
		textControlsPane.add("whelp",whelp);
		
		//............................................
        // Pozicioniranje, prikaz
        //............................................
		setContentPane(textControlsPane);
		setSize(new Dimension(800, 900));
		// The window has a fixed 800 by 900 size and is centred by Fun.center before being shown.
		Fun.center(this);
		setVisible( true );


	} // konstruktor

	protected boolean alreadyInList(DefaultListModel listModel, String name) {
		// Relies on DefaultListModel.contains, which compares with equals.
		return listModel.contains(name);
	}

    /**
     * Prima obavijesti o napretku obrade.
     */
    public void propertyChange(PropertyChangeEvent evt) {
    // Listener calls must arrive on the event dispatch thread because they touch Swing components
    // directly.
    Assert.isEDT();
    String evname = evt.getPropertyName();
    // "records" gives the total the bar counts towards and marks the job as running, and "value"
    // moves the bar. Each new value must be a Long, or the cast throws.
    if ("records".equals(evname)) {
    	long rec = (Long) evt.getNewValue();
    	progressBar.setMaximum((int) rec);
    	working = true;
    }
    if ("value".equals(evname)) {
        long status = (Long) evt.getNewValue();
        progressBar.setValue((int) status);
    }
    // "inserted" ends a successful run. The bar becomes determinate and full at the inserted
    // count, so 250 sets both maximum and value to 250, and the label shows that count worded by
    // Padez.
    if ("inserted".equals(evname)) {
    	long ins = (Long) evt.getNewValue();
    	progressBar.setIndeterminate(false);
    	progressBar.setMaximum((int) ins);
    	progressBar.setValue((int) ins);
    	poruka.setForeground(Color.green.darker());
    	poruka.setText(Fun.Convert(Padez((int)ins)));
		working = false;
    }
    // "list" appends one line to the read-only log area.
    if ("list".equals(evname)) {
    	String line = ((String) evt.getNewValue()).toString() + "\n";
    	w_opis.append(line);
    }
    // "greska" shows its text in red in the message label and clears working, so the exit button
    // closes the window again.
    if ("greska".equals(evname)) {
    	String opis = ((String) evt.getNewValue()).toString();
		poruka.setForeground(Color.red);
		poruka.setText(opis);
		working = false;
    }
    }

    // Reads a trailing year from a folder path. It returns -1 when the path is null, does not
    // match, or cannot be converted.
    public static int Path2Godina(String p) {
	int res=-1;
	try {

    if (p==null)
    return res;

        // The path must end with four digits followed by one separator from the class \, | or /,
        // with at least one character before the digits. Because .+ is greedy, the year is the
        // last four digits before the separator, so "/data/12022/" gives 2022.
        String regex = ".+(?<godina>\\d{4})[\\\\|/]$";
        Pattern pat = Pattern.compile(regex); 
        Matcher m = pat.matcher(p);
        
        // matches requires the whole string to fit, so nothing may follow the separator.
        if (m.matches()) {
        	try {
               	res = Fun.Str2Int(m.group("godina").trim());
               	} catch(Exception e) { res = -1; }
        }
	} catch (Exception e) {System.out.println(e.getMessage());e.printStackTrace();}

        return res;
    }


    // Picks one of three message forms for a count by its last digit, treating 11 to 14 apart.
    public String Padez(int sta)
    {
    String res="";
    int mod = sta % 10;
    // A last digit of 2, 3 or 4 outside 12 to 14 takes the first form, as with 3, 22 and 104; 13
    // falls through to the third form.
    if ( (mod==2 || mod==3 || mod==4) && !(sta>=12 && sta<=14) )
    {
    res = "Obra|ene " + sta + " stavke.";
    } else
    if (mod==1 && sta!=11)
    {
    // A last digit of 1 other than 11 takes the second form, as with 1 and 21. Counts such as 11,
    // 5, 13 and 20 take the third.
    res = "Obra|ena " + sta + " stavka.";
    } else
    {
    res = "Obra|eno " + sta + " stavaka.";
    }
    return res;
	}

    public static void main(String[] args)  {
       // With ListenerSpinOver as the default evaluator, listeners registered on a Spin.off proxy
       // are called back on the event thread, which propertyChange requires.
       Spin.setDefaultOffEvaluator(new ListenerSpinOver());
       Iv90p01 ppf = null;
       try {
			// The bean gets the same args as the frame and, through setParent, a reference to the
			// frame once the frame exists.
			Iv90p01_1 progressBean = new Iv90p01_1(args);
			// Spin.off returns a proxy whose calls run off the event dispatch thread; the frame
			// only ever sees this proxy, never the bean itself.
			ppf = new Iv90p01( (ProgressBean) Spin.off(progressBean), args);
	    	progressBean.setParent(ppf);
		   	windowClosingEvent = new WindowEvent(ppf, WindowEvent.WINDOW_CLOSING);
       ppf.setVisible( true );
       } catch (Exception e) {
           e.printStackTrace();
           System.out.println( "Error in main");
       }
    }

} // class
