/*
 * Builds the master-data menu window: a menu bar whose items each open a separate maintenance
 * program, above a logo drawn on a pale background. The constructor loads settings through IniXml,
 * stores the seven context values from args, then builds the menu bar, the content pane and the
 * logo panel, in that order. Every item reports to actionPerformed, which matches the item's text,
 * asks Autorizacija whether the current context may run a program code, and then calls that
 * program's static main with the context array. The parent GlavniMenuFF supplies the current
 * context through its static fields and handles the exit and operator-change paths.
 */
package hr.obradex.test;

import hr.obradex.li.li01p02.Li01p02;
import hr.obradex.li.li01p03.Li01p03;
import hr.obradex.li.li01p04.Li01p04;
import hr.obradex.mpvp.mp01p01.Mp01p01;
import hr.obradex.mpvp.mp02p01.Mp02p01;
import hr.obradex.mpvp.mp03p01.Mp03p01;
import hr.obradex.mpvp.mp04p01.Mp04p01;
import hr.obradex.mpvp.mp05p01.Mp05p01;
import hr.obradex.mpvp.mp06p01.Mp06p01;
import hr.obradex.mpvp.mp06p02.Mp06p02_1;
import hr.obradex.mpvp.mp07p01.Mp07p01;
import hr.obradex.mpvp.mp08p01.Mp08p01;
import hr.obradex.mpvp.mp09p01.Mp09p01;
import hr.obradex.mpvp.mp10p01.Mp10p01;
import hr.obradex.mpvp.mp11p01.Mp11p01;
import hr.obradex.mpvp.mp12p01.Mp12p01;
import hr.obradex.mpvp.mp13p01.Mp13p01;
import hr.obradex.mpvp.mp17p01.Mp17p01;
import hr.obradex.mpvp.mp18p01.Mp18p01;
import hr.obradex.mpvp.mp19p01.Mp19p01;
import hr.obradex.mpvp.mp20p01.Mp20p01;
import hr.obradex.mpvp.mp21p01.Mp21p01;
import hr.obradex.mpvp.mp40p01.Mp40p01;
import hr.obradex.mpvp.mp47p01.Mp47p01;
import hr.obradex.mpvp.mp48p01.Mp48p01;
import hr.obradex.mpvp.mp49p01.Mp49p01;
import hr.obradex.mpvp.mp52p01.Mp52p01;
import hr.obradex.mpvp.mp53p01.Mp53p01;
import hr.obradex.mpvp.vp01p01.Vp01p01;
import hr.obradex.mpvp.vp01p02.Vp01p02;
import hr.obradex.update.Update001;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

/**
 * Acts as its own ActionListener for every menu item it creates, so all clicks arrive at one
 * dispatch method.
 */
public class Mat_menuFF extends MyJFrame
                         implements ActionListener,
                                    ItemListener {
   public String w_prghelp = "Menu";
   /**
    * Context values taken from args in the constructor and createMenuBar, then refreshed from
    * GlavniMenuFF's static fields on every menu click.
    */
   public String w_poduzece="0";
   public String w_nivo="0";
   public String w_skladiste="0";
   public String w_trgovina="0";
   public String w_godina="0";
   public String w_status="0";
   public String w_operater="";
   public String helpDirectory="";
   public String databaseDirectory="";
   public String sNameOfPdf="";
   public String acrobatpath="";
   public String logopath="";
   public String pdfDirectory="";
   public String dbDriver="";
   public String dbUrl="";
   public String dbUser="";
   public String dbPassword="";
   /**
    * Closed by the window listener when the window is closing; nothing in this class assigns it.
    */
   public Connection con;
   public int wbrojac=0;
   protected JLabel poruka;
   /**
    * Holds this instance once the constructor has run.
    */
   Mat_menuFF f1;
   /**
    * The main menu that opened this window; used for Izlaz and for hiding and showing it during an
    * operator change.
    */
   GlavniMenuFF parent;
   /**
    * Authorization parameters: slots 0 to 5 hold the context and slot 6 holds the program code to
    * check. Only Perform_PromjenaOp uses this field; actionPerformed builds its own local copy.
    */
   public   String par[]={ "",
		   				   "",
		                   "",
		                   "",
		                   "",
		                   "",
		                   "",
		                   "",
		                   "",
		                   "",
		                   "",
		                   "",
		                   ""};
   /**
    * Replaced with a new instance in createMenuBar and again on each click; Perform_PromjenaOp
    * uses whichever instance is current.
    */
   public Autorizacija aprg;
   /**
    * Arguments for a launched program: slots 0 to 6 hold the context, including the operator, and
    * slots 7 and 8 are used only by the article branches.
    */
   public String wparm[]={"","","","","","","","","","","","","","","","",""};
   JTextArea output;
   JScrollPane scrollPane;
   String newline = "\n";
   /**
    * args needs at least seven elements, because indexes 0 to 6 are read directly; a shorter array
    * throws ArrayIndexOutOfBoundsException before the window is built.
    */
   public Mat_menuFF(String args[], GlavniMenuFF prnt) {
	   super.setTitle("Northwind Business Software");
	   setSize(800, 600);
	   f1=this;
	   parent=prnt;
       w_poduzece = args[0]; // Poduzece
       w_nivo = args[1]; // Nivo
       w_skladiste = args[2]; // Skladiste
       w_trgovina = args[3]; // Trgovina
       w_godina = args[4]; // Godina
       w_status = args[5]; // Status
       w_operater = args[6]; // Operater
       try{
			// Loads the settings that IniXml.opcije serves below. A failure is only printed, so
			// construction continues and each key falls back to the "N/A" passed as its default.
			IniXml.IniXml();
			
       } catch (Exception ep) {
			ep.printStackTrace();
		}
	// Each setting is read with "N/A" as the fallback, so a missing key leaves that literal text
	// rather than null in the field.
	helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
	databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
	pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
	acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
	dbDriver=IniXml.opcije.get("dbDriver","N/A");
	dbUrl=IniXml.opcije.get("dbUrl","N/A");
	dbUser=IniXml.opcije.get("dbUser","N/A");
	dbPassword=IniXml.opcije.get("dbPassword","N/A");
	logopath=IniXml.opcije.get("logoFileMaticni","N/A");
    // The image is loaded from the configured path. With the "N/A" fallback, the panel still
    // paints but shows no picture.
    final ImageIcon logo = new ImageIcon(logopath);
    JPanel panel = new JPanel()
    {
       // Draws the logo before the panel paints itself, at a fixed point 300 pixels right and 400
       // down, regardless of the window size.
       public void paintComponent(Graphics g)
       {
          // Transparent pixels of the logo are filled with the same pale colour that the content
          // pane uses as its background, so the image blends in.
          g.drawImage(logo.getImage(), 300, 400, new Color(255,255,234), null);
          // Marking the panel non-opaque before super.paintComponent stops the panel from filling
          // its background over the logo that was just drawn.
          setOpaque( false );
          super.paintComponent(g);
       }
    };

    // Closing this window disposes only this menu, and the listener below releases the
    // connection.
    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    addWindowListener(new WindowAdapter() {
              // Any exception from closing the connection is swallowed, so closing the window is
              // never interrupted by a database error.
              public void windowClosing(WindowEvent e) {
               System.out.println("Maticni windowClosing");
                  try{
                     con.close();
                  } catch (Exception e1) {
                  }
              }
            });

        // The menu bar is built first. createMenuBar also fills par, wparm and aprg, which
        // Perform_PromjenaOp relies on later.
        setJMenuBar(createMenuBar(args));
        // createContentPane must run before the panel is added, because the next line adds to the
        // pane that this call installs.
        setContentPane(createContentPane());
        // Added without a constraint, so BorderLayout assigns the panel to CENTER, the same slot
        // the scroll pane was given; the logo panel is the one the layout sizes there.
        getContentPane().add(panel);
        // The content pane is opaque, so this colour fills any area the non-opaque logo panel
        // leaves uncovered.
        getContentPane().setBackground(new Color(255,255,234));
        // Centres the window using the 800 by 600 size set above, so setSize must come before this
        // call.
        Fun.center(this);
    }

     /**
      * Fills the context fields and the par and wparm arrays from args, then returns a bar with
      * six menus. Each leaf item registers this frame as its listener, and its visible text
      * doubles as the key that actionPerformed matches on.
      */
     public JMenuBar createMenuBar(String[] args) {
    w_poduzece = args[0]; // Poduzece
    w_nivo = args[1]; // Nivo
    w_skladiste = args[2]; // Skladiste
    w_trgovina = args[3]; // Trgovina
    w_godina = args[4]; // Godina
    w_status = args[5]; // Status
    w_operater = args[6]; // Operater
	// Only slots 0 to 5 are copied into par; the operator is not part of the authorization
	// context, and slot 6 is set later per program.
	par[0] = args[0];
	par[1] = args[1];
	par[2] = args[2];
	par[3] = args[3];
	par[4] = args[4];
	par[5] = args[5];
	// Unlike par, slot 6 here carries the operator.
	wparm[0] = args[0];
	wparm[1] = args[1];
	wparm[2] = args[2];
	wparm[3] = args[3];
	wparm[4] = args[4];
	wparm[5] = args[5];
	wparm[6] = args[6];
	aprg = new Autorizacija();
        JMenuBar menuBar;
        JMenu menu, submenu;
        JMenuItem menuItem;

        menuBar = new JMenuBar();

        //Build the first menu.
        menu = new JMenu("Matični");
        // Alt+M opens this menu.
        menu.setMnemonic(KeyEvent.VK_M);
        menu.getAccessibleContext().setAccessibleDescription(
                "The only menu in this program that has menu items");
        menuBar.add(menu);

        //a group of JMenuItems
       menuItem = new JMenuItem("Partneri");
       menuItem.setMnemonic(KeyEvent.VK_P);
        menuItem.addActionListener(this);
        menu.add(menuItem);

        // The second constructor argument sets the mnemonic P; the accelerator on the next line
        // fires the item with Alt+P even while the menu is closed.
        menuItem = new JMenuItem("Programi",KeyEvent.VK_P);
        menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, ActionEvent.ALT_MASK));
        menuItem.getAccessibleContext().setAccessibleDescription(
                "This doesn't really do anything");
        menuItem.addActionListener(this);
        menu.add(menuItem);

       menuItem = new JMenuItem("Operateri");
        menuItem.addActionListener(this);
        menu.add(menuItem);

       // Handled by Perform_PromjenaOp rather than by the usual launch pattern.
       menuItem = new JMenuItem("Promjena Operatera");
        menuItem.addActionListener(this);
        menu.add(menuItem);

        //a submenu
        submenu = new JMenu("Porezi");
        // The submenu's own text is never matched; only the leaf items inside it register the
        // listener.
        submenu.setMnemonic(KeyEvent.VK_S);

        // This item shares its text with its submenu, but the submenu has no listener, so only
        // this item triggers the Porezi branch.
        menuItem = new JMenuItem("Porezi");
        menuItem.addActionListener(this);
        submenu.add(menuItem);

       menuItem = new JMenuItem("Porezne stope");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menu.add(submenu);

       menuItem = new JMenuItem("Vrste plaćanja");
        menuItem.addActionListener(this);
        menu.add(menuItem);

        //a submenu
        submenu = new JMenu("Brojevi dokumenata");

        // Shares its text with the enclosing submenu; only this item fires an action.
        menuItem = new JMenuItem("Brojevi dokumenata");
        menuItem.addActionListener(this);
        submenu.add(menuItem);

       menuItem = new JMenuItem("Vrste dokumenta");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menu.add(submenu);

        menuItem = new JMenuItem("Vrste prometa");
        menuItem.addActionListener(this);
        menu.add(menuItem);

       //a submenu
        submenu = new JMenu("Konfiguracija");
        submenu.setMnemonic(KeyEvent.VK_S);

        // Items added to the submenu after it has been placed in the menu still appear, because
        // the menu holds the submenu object itself.
        menuItem = new JMenuItem("Unos CHK-ova");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menu.add(submenu);

       // The following items go into the same Konfiguracija submenu, because submenu still refers
       // to it.
       menuItem = new JMenuItem("Unos CHECK-ova");
       menuItem.addActionListener(this);
       submenu.add(menuItem);
       menu.add(submenu);

       menuItem = new JMenuItem("User property");
       menuItem.addActionListener(this);
       submenu.add(menuItem);
       menu.add(submenu);

       menuItem = new JMenuItem("Konfiguracija logo-va");
       menuItem.addActionListener(this);
       submenu.add(menuItem);
       menu.add(submenu);

       menuItem = new JMenuItem("Valute");
       menuItem.addActionListener(this);
       menu.add(menuItem);

       menuItem = new JMenuItem("Tečajna lista");
       menuItem.addActionListener(this);
       menu.add(menuItem);

       // Separates the exit item from the data items.
       menu.addSeparator();

       // Runs the parent's zatvaraj instead of opening a program.
       menuItem = new JMenuItem("Izlaz");
        menuItem.setMnemonic(KeyEvent.VK_I);
        menuItem.addActionListener(this);
        menu.add(menuItem);

       //Build second menu in the menu bar.
        menu = new JMenu("Partneri");
        // Built fully, then attached to the bar after its items.
        menu.setMnemonic(KeyEvent.VK_N);
        menu.getAccessibleContext().setAccessibleDescription(
                "This menu does nothing");

       // Same text as the Partneri item in the first menu, so both items run the same branch in
       // actionPerformed.
       menuItem = new JMenuItem("Partneri");
       menuItem.setMnemonic(KeyEvent.VK_P);
       menuItem.addActionListener(this);
       menu.add(menuItem);


       menuItem = new JMenuItem("Štampa adresa");
       menuItem.setMnemonic(KeyEvent.VK_A);
       menuItem.addActionListener(this);
       menu.add(menuItem);

       menuItem = new JMenuItem("Vozila");
       menuItem.setMnemonic(KeyEvent.VK_V);
       menuItem.addActionListener(this);
       menu.add(menuItem);

      // The bar shows menus in the order they are added, so Partneri appears second even though it
      // is attached after its items.
      menuBar.add(menu);

       //Build the articles menu.
        menu = new JMenu("Artikli");
        // Several menus from here on use VK_A as their mnemonic.
        menu.setMnemonic(KeyEvent.VK_A);
        menu.getAccessibleContext().setAccessibleDescription(
                "This menu does nothing");
        menuBar.add(menu);

       //a group of JMenuItems
       menuItem = new JMenuItem("Artikli");
       menuItem.addActionListener(this);
       menu.add(menuItem);

       menuItem = new JMenuItem("Robne grupe");
       menuItem.addActionListener(this);
       menu.add(menuItem);


     //Build the companies menu.
        menu = new JMenu("Poduzeća");
        menu.setMnemonic(KeyEvent.VK_A);
        menu.getAccessibleContext().setAccessibleDescription(
                "This menu does nothing");
        menuBar.add(menu);

       //a group of JMenuItems
       menuItem = new JMenuItem("Poduzeća");
       menuItem.addActionListener(this);
       menu.add(menuItem);

       menuItem = new JMenuItem("Org. jedinice");
       menuItem.addActionListener(this);
       menu.add(menuItem);

     //Build the regions menu.
        menu = new JMenu("Županije,općine,...");
        menu.setMnemonic(KeyEvent.VK_A);
        menu.getAccessibleContext().setAccessibleDescription(
                "This menu does nothing");
        menuBar.add(menu);

       //a group of JMenuItems
       menuItem = new JMenuItem("Županije");
       menuItem.addActionListener(this);
       menu.add(menuItem);

       menuItem = new JMenuItem("Općine");
       menuItem.addActionListener(this);
       menu.add(menuItem);

       menuItem = new JMenuItem("Mjesta");
       menuItem.addActionListener(this);
       menu.add(menuItem);

       menuItem = new JMenuItem("Države");
       menuItem.addActionListener(this);
       menu.add(menuItem);

     //Build the service menu.
        menu = new JMenu("Servis");
        menu.setMnemonic(KeyEvent.VK_A);
        menu.getAccessibleContext().setAccessibleDescription(
                "Servisni programi");
        menuBar.add(menu);

        // Opens Update001 through the same authorization check as the data programs.
        menuItem = new JMenuItem("Nova verzija programa");
        menuItem.addActionListener(this);
        menu.add(menuItem);

        // Registers the listener, but no branch in actionPerformed matches this text, so a click
        // does nothing.
        menuItem = new JMenuItem("O programu");
        menuItem.addActionListener(this);
        menu.add(menuItem);
     // The bar has six menus, in this order: Matični, Partneri, Artikli, Poduzeća, the regions
     // menu, and Servis.
     return menuBar;
    }
    /**
     * Returns a BorderLayout panel with a read-only text area in a scroll pane at its centre; it
     * also assigns the output and scrollPane fields.
     */
    public Container createContentPane() {
        //Create the content-pane-to-be.
        JPanel contentPane = new JPanel(new BorderLayout());
        contentPane.setOpaque(true);

        //Create a scrolled text area.
        output = new JTextArea(5, 30);
        // Read-only, so users cannot type into it.
        output.setEditable(false);
        scrollPane = new JScrollPane(output);

        //Add the text area to the content pane.
        contentPane.add(scrollPane, BorderLayout.CENTER);

        return contentPane;
    }
    /**
     * Dispatches one click by comparing the source item's text with a label in each of a series of
     * independent if statements. A matching branch stores a program code in par[6], asks
     * Autorizacija, and either calls that program's main with wparm or reports an error through
     * Greska. Example: for "Porezne stope", par becomes the six context values plus "Mp06p01", and
     * on approval Mp06p01.main receives wparm with slots 0 to 6 filled and the rest empty.
     */
    public void actionPerformed(ActionEvent e) {
        // Every listener registration in this class is on a JMenuItem, so the cast holds for the
        // events it receives.
        JMenuItem source = (JMenuItem)(e.getSource());

   Boolean bAuth = Boolean.FALSE;
   // Local arrays shadow the fields of the same name and are rebuilt on every click, so values
   // placed in slots 6 to 8 for one program never reach the next one launched.
   String par[]={"",
		   				   "",
		                   "",
		                   "",
		                   "",
		                   "",
		                   "",
		                   "",
		                   "",
		                   "",
		                   "",
		                   "",
		                   ""
   };
   String wparm[]={"",
		                 "",
		                 "",
		                 "",
		                 "",
		                 "",
		                 "",
		                 "",
		                 "",
		                 "",
		                 "",
		                 "",
		                 "",
		                 "",
		                 "",
		                 "",
		                 ""};
   // Reads the current context from GlavniMenuFF's static fields rather than from the
   // constructor's args, so a change made there after this window opened applies to the next
   // program launched.
   w_poduzece = GlavniMenuFF.w_poduzece;
   w_nivo     = GlavniMenuFF.w_nivo;
   w_skladiste = GlavniMenuFF.w_skladiste;
   w_trgovina = GlavniMenuFF.w_trgovina;
   w_godina = GlavniMenuFF.w_godina;
   w_status = GlavniMenuFF.w_status;
   w_operater = GlavniMenuFF.w_operater;
	// par gets only slots 0 to 5; slot 6 is written by the matching branch just before the
	// authorization check.
	par[0] = w_poduzece;
	par[1] = w_nivo;
	par[2] = w_skladiste;
	par[3] = w_trgovina;
	par[4] = w_godina;
	par[5] = w_status;
	// wparm also carries the operator in slot 6.
	wparm[0] = w_poduzece;
	wparm[1] = w_nivo;
	wparm[2] = w_skladiste;
	wparm[3] = w_trgovina;
	wparm[4] = w_godina;
	wparm[5] = w_status;
	wparm[6] = w_operater;
	// A fresh Autorizacija for each click, stored in the field, so Perform_PromjenaOp later uses
	// this latest instance.
	aprg = new Autorizacija();


// The tests are not chained with else, so every condition below is still evaluated after a match,
// though no two shown labels are equal.
if (source.getText() == "Izlaz")         { parent.zatvaraj();}
if (source.getText() == "Artikli")       {
                                       // Program code that Autorizacija checks for the current
                                       // context.
                                       par[6]="Mp21p01";
          		               // The boolean result decides between launching the program and
          		               // showing the error dialog.
          		               bAuth=aprg.Autorizacija(par);
				               if (bAuth) {
				        	       try {
                                                          // Only the article branches fill slots 7 and 8: a
                                                          // program code followed by a descriptive text that
                                                          // ends in a space.
                                                          wparm[7]="Mp21p01";
                                                          wparm[8]="unosa artikala ";
						          // Runs the program's static main inside this click's handler;
						          // any exception is printed and the menu window stays open.
						          Mp21p01.main(wparm);
				        	       } catch (Exception ep) {
						          ep.printStackTrace();
				        	       }
                                                   } else {
					       // A denied check shows the common error through Fun.Greska and launches
					       // nothing.
					       Greska();
			                       }
                                        }
// Runs Mp19p01 with slot 7 set to Mp21p01; the branch below runs the same program with a different
// slot 7 and text.
if (source.getText() == "Konfiguracija unosa artikala")       {
                                       par[6]="Mp19p01";
          		               bAuth=aprg.Autorizacija(par);
				               if (bAuth) {
				        	       try {
                                                          wparm[7]="Mp21p01";
                                                          wparm[8]="unosa artikala ";
						          Mp19p01.main(wparm);
				        	       } catch (Exception ep) {
						          ep.printStackTrace();
				        	       }
                                                   } else {
					       Greska();
			                       }
                                        }
if (source.getText() == "Konfiguracija traženja artikala")       {
                                       par[6]="Mp19p01";
          		               bAuth=aprg.Autorizacija(par);
				               if (bAuth) {
				        	       try {
                                                          // Same program and authorization code as the
                                                          // previous branch; only the values in slots 7 and 8
                                                          // select a different configuration.
                                                          wparm[7]="Mp25p01_art";
                                                          wparm[8]="traženja artikala ";
						          Mp19p01.main(wparm);
				        	       } catch (Exception ep) {
						          ep.printStackTrace();
				        	       }
                                                   } else {
					       Greska();
			                       }
                                        }
if (source.getText() == "Promijena šifre poreza")       {
                                       par[6]="Mp06p02_1";
          		               bAuth=aprg.Autorizacija(par);
				               if (bAuth) {
				        	       try {
						          Mp06p02_1.main(wparm);
				        	       } catch (Exception ep) {
						          ep.printStackTrace();
				        	       }
                                                   } else {
					       Greska();
			                       }
                                        }
if (source.getText() == "Robne grupe")   {
                                       par[6]="Mp18p01";
          		               bAuth=aprg.Autorizacija(par);
				               if (bAuth) {
				        	       try {
						          Mp18p01.main(wparm);
				        	       } catch (Exception ep) {
						          ep.printStackTrace();
				        	       }
                                                   } else {
					       Greska();
			                       }
                                        }
// Triggered by the Programi item or by its Alt+P accelerator.
if (source.getText() == "Programi")      { par[6]="Mp01p01";
          				  bAuth=aprg.Autorizacija(par);
				                  if (bAuth) {
				        	          try {
						                 Mp01p01.main(wparm);
				        	          } catch (Exception ep) {
						                 ep.printStackTrace();
				        	          }
                                                      } else {
					       Greska();
			                              }
			        	       }
if (source.getText() == "Operateri")     {
                                       par[6]="Mp02p01";
          				  bAuth=aprg.Autorizacija(par);
				                  if (bAuth) {
				        	          try {
						                 Mp02p01.main(wparm);
				        	          } catch (Exception ep) {
						                 ep.printStackTrace();
				        	          }
                                                      } else {
					       Greska();
			                              }
				        	  }
// Skips the program-code check here; Perform_PromjenaOp performs its own authorization.
if (source.getText() == "Promjena Operatera") {
				        	       Perform_PromjenaOp();
			        	       }
if (source.getText() == "Skladišta")     {
                                       par[6]="Mp03p01";
          				  bAuth=aprg.Autorizacija(par);
				                  if (bAuth) {
				        	          try {
						                 Mp03p01.main(wparm);
				        	          } catch (Exception ep) {
						                 ep.printStackTrace();
				        	          }
                                                      } else {
					       Greska();
			                              }
                                                      }
if (source.getText() == "Poduzeća")     {
                                       par[6]="Mp05p01";
          				  bAuth=aprg.Autorizacija(par);
				                  if (bAuth) {
				        	          try {
						                 Mp05p01.main(wparm);
				        	          } catch (Exception ep) {
						                 ep.printStackTrace();
				        	          }
                                                      } else {
					       Greska();
			                              }
        			        	  }
// The only item in the Poduzeća menu besides Poduzeća itself; it opens Li01p02.
if (source.getText() == "Org. jedinice") {
                                       par[6]="Li01p02";
                                       bAuth=aprg.Autorizacija(par);
				                  if (bAuth) {
				        	          try {
						                 Li01p02.main(wparm);
				        	          } catch (Exception ep) {
						                 ep.printStackTrace();
				        	          }
                                                      } else {
					       Greska();
			                              }
 				        	  }
if (source.getText() == "Porezi")        {
                                       par[6]="Mp04p01";
          				  bAuth=aprg.Autorizacija(par);
				                  if (bAuth) {
				        	          try {
						                 Mp04p01.main(wparm);
				        	          } catch (Exception ep) {
						                 ep.printStackTrace();
				        	          }
                                                      } else {
					       Greska();
			                              }
        			        	    }
if (source.getText() == "Porezne stope") {
                                       par[6]="Mp06p01";
          				  bAuth=aprg.Autorizacija(par);
				                  if (bAuth) {
				        	          try {
						                 Mp06p01.main(wparm);
				        	          } catch (Exception ep) {
						                 ep.printStackTrace();
				        	          }
                                                      } else {
					       Greska();
			                              }
        			        	  }
if (source.getText() == "Vrste plaćanja") {
                                       par[6]="Mp07p01";
          				  bAuth=aprg.Autorizacija(par);
				                  if (bAuth) {
				        	          try {
						                 Mp07p01.main(wparm);
				        	          } catch (Exception ep) {
						                 ep.printStackTrace();
				        	          }
                                                      } else {
					       Greska();
			                              }
                                        }
if (source.getText() == "Županije")      {
                                       par[6]="Mp09p01";
          				  bAuth=aprg.Autorizacija(par);
				                  if (bAuth) {
				        	          try {
						                 Mp09p01.main(wparm);
				        	          } catch (Exception ep) {
						                 ep.printStackTrace();
				        	          }
                                                      } else {
					       Greska();
			                              }
                                        }
if (source.getText() == "Općine")        {
                                       par[6]="Mp10p01";
          				  bAuth=aprg.Autorizacija(par);
				                  if (bAuth) {
				        	          try {
						                 Mp10p01.main(wparm);
				        	          } catch (Exception ep) {
						                 ep.printStackTrace();
				        	          }
                                                      } else {
					       Greska();
			                              }
        			        	   }
if (source.getText() == "Mjesta") {
                                       par[6]="Mp11p01";
          				  bAuth=aprg.Autorizacija(par);
				                  if (bAuth) {
				        	          try {
						                 Mp11p01.main(wparm);
				        	          } catch (Exception ep) {
						                 ep.printStackTrace();
				        	          }
                                                      } else {
					       Greska();
			                              }
        			        	  }
if (source.getText() == "Države") {
                                       par[6]="Mp53p01";
          				  bAuth=aprg.Autorizacija(par);
				                  if (bAuth) {
				        	          try {
						                 Mp53p01.main(wparm);
				        	          } catch (Exception ep) {
						                 ep.printStackTrace();
				        	          }
                                                      } else {
					       Greska();
			                              }
        			 	   }
// Reached from both Partneri items, the one in the first menu and the one in the Partneri menu.
if (source.getText() == "Partneri")        {
                                       par[6]="Mp08p01";
          				  bAuth=aprg.Autorizacija(par);
				                  if (bAuth) {
				        	          try {
						                 Mp08p01.main(wparm);
				        	          } catch (Exception ep) {
						                 ep.printStackTrace();
				        	          }
                                                      } else {
					       Greska();
			                              }
        			        	    }
if (source.getText() == "Štampa adresa") {
                                       par[6]="Mp48p01";
          				  bAuth=aprg.Autorizacija(par);
				                  if (bAuth) {
				        	          try {
						                 Mp48p01.main(wparm);
				        	          } catch (Exception ep) {
						                 ep.printStackTrace();
				        	          }
                                                      } else {
					       Greska();
			                              }
        			        	    }
if (source.getText() == "Vozila") {
                                       par[6]="Mp49p01";
          				  bAuth=aprg.Autorizacija(par);
				                  if (bAuth) {
				        	          try {
						                 Mp49p01.main(wparm);
				        	          } catch (Exception ep) {
						                 ep.printStackTrace();
				        	          }
                                                      } else {
					       Greska();
			                              }
        			     }
if (source.getText() == "Vrste dokumenta") {
                                       par[6]="Mp12p01";
          				  bAuth=aprg.Autorizacija(par);
				                  if (bAuth) {
				        	          try {
						                 Mp12p01.main(wparm);
				        	          } catch (Exception ep) {
						                 ep.printStackTrace();
				        	          }
                                                      } else {
					       Greska();
			                              }
        			        	    }
if (source.getText() == "Brojevi dokumenata") {
                                       par[6]="Mp13p01";
          				  bAuth=aprg.Autorizacija(par);
				                  if (bAuth) {
				        	          try {
						                 Mp13p01.main(wparm);
				        	          } catch (Exception ep) {
						                 ep.printStackTrace();
				        	          }
                                                      } else {
					       Greska();
			                              }
        				}
if (source.getText() == "Vrste prometa") {
                                       par[6]="Mp16p01";
          				  bAuth=aprg.Autorizacija(par);
				                  if (bAuth) {
				        	          try {
						                 Mp17p01.main(wparm);
				        	          } catch (Exception ep) {
						                 ep.printStackTrace();
				        	          }
                                                      } else {
					       Greska();
			                              }
        				}
// Valute and the exchange-rate list below launch programs from the vp packages, following the same
// check-then-launch pattern.
if (source.getText() == "Valute")        {
                                       par[6]="Vp01p01";
          				  bAuth=aprg.Autorizacija(par);
				                  if (bAuth) {
				        	          try {
						                 Vp01p01.main(wparm);
				        	          } catch (Exception ep) {
						                 ep.printStackTrace();
				        	          }
                                                      } else {
					       Greska();
			                              }
        			        }
if (source.getText() == "Tečajna lista")        {
                                       par[6]="Vp01p02";
          				  bAuth=aprg.Autorizacija(par);
				                  if (bAuth) {
				        	          try {
						                 Vp01p02.main(wparm);
				        	          } catch (Exception ep) {
						                 ep.printStackTrace();
				        	          }
                                                      } else {
					       Greska();
			                              }
        			        }
if (source.getText() == "Unos CHK-ova")  {
                                       par[6]="Mp20p01";
          				  bAuth=aprg.Autorizacija(par);
				                  if (bAuth) {
				        	          try {
						                 Mp20p01.main(wparm);
				        	          } catch (Exception ep) {
						                 ep.printStackTrace();
				        	          }
                                                      } else {
					       Greska();
			                              }
        			}
if (source.getText() == "Unos CHECK-ova")  {
                                       par[6]="Mp40p01";
          				  bAuth=aprg.Autorizacija(par);
				                  if (bAuth) {
				        	          try {
						                 Mp40p01.main(wparm);
				        	          } catch (Exception ep) {
						                 ep.printStackTrace();
				        	          }
                                                      } else {
					       Greska();
			                              }
        		}
if (source.getText() == "User property")  {
                                       par[6]="Mp52p01";
          				  bAuth=aprg.Autorizacija(par);
				                  if (bAuth) {
				        	          try {
						                 Mp52p01.main(wparm);
				        	          } catch (Exception ep) {
						                 ep.printStackTrace();
				        	          }
                                                      } else {
					       Greska();
			                              }
        	}
if (source.getText() == "Konfiguracija logo-va")  {
                                       par[6]="Mp47p01";
          				  bAuth=aprg.Autorizacija(par);
				                  if (bAuth) {
				        	          try {
						                 Mp47p01.main(wparm);
				        	          } catch (Exception ep) {
						                 ep.printStackTrace();
				        	          }
                                                      } else {
					       Greska();
			                              }
        	}
if (source.getText() == "Matični o virmanima")  {
                                       par[6]="Li01p03";
          				  bAuth=aprg.Autorizacija(par);
				                  if (bAuth) {
				        	          try {
						                 Li01p03.main(wparm);
				        	          } catch (Exception ep) {
						                 ep.printStackTrace();
				        	          }
                                                      } else {
					       Greska();
			                              }
        	}
if (source.getText() == "Tipovi virmana")  {
                                       par[6]="Li01p04";
          				  bAuth=aprg.Autorizacija(par);
				                  if (bAuth) {
				        	          try {
						                 Li01p04.main(wparm);
				        	          } catch (Exception ep) {
						                 ep.printStackTrace();
				        	          }
                                                      } else {
					       Greska();
			                              }
        	}
// The update program is protected by the same authorization step, under the code Update001.
if (source.getText() == "Nova verzija programa")   {
                                       par[6]="Update001";
          				  bAuth=aprg.Autorizacija(par);
				                  if (bAuth) {
				        	          try {
						                 Update001.main(wparm);
				        	          } catch (Exception ep) {
						                 ep.printStackTrace();
				        	          }
                                                      } else {
					       Greska();
			                              }
        	}
}

/**
 * Checks authorization for the code PromjenaOp using the par field, which still holds the context
 * from createMenuBar instead of the refreshed values built in actionPerformed. On approval it
 * hides the parent and hands it to PromjenaOpFF.main; if that call throws, the parent is shown
 * again so the user is not left without a main window. Returns true whenever it returns normally,
 * whether access was granted or not.
 */
public boolean Perform_PromjenaOp() {
    // Writes into the field par, so its slot 6 keeps PromjenaOp until this method runs again.
    par[6]="PromjenaOp";
    // Uses the aprg instance created during the click that called this method.
    boolean bAuth=aprg.Autorizacija(par);
  if (bAuth) {
       	   try {
   		    // The parent is hidden before the operator-change screen starts; restoring it on
   		    // success is left to PromjenaOpFF.
   		    parent.setVisible(false);
   		    PromjenaOpFF.main(parent);
       	   } catch (Exception ep) {
   		       ep.printStackTrace();
   		       // Restores the parent only on failure, because a successful start keeps it hidden.
   		       parent.setVisible(true);
       	   }
            } else {
                  Greska();
       }
	return true;
}
   /**
    * Required by ItemListener; nothing in this class registers the frame as an item listener, so
    * this is never reached from here.
    */
   public void itemStateChanged(ItemEvent e) {
    }

    /** Returns just the class name -- no package info. */
    protected String getClassName(Object o) {
        String classString = o.getClass().getName();
        // Finds the last dot in the binary class name. Example: "hr.obradex.test.Mat_menuFF" gives
        // the index of the dot before "Mat_menuFF".
        int dotIndex = classString.lastIndexOf(".");
        // With no dot, lastIndexOf returns -1 and substring(0) returns the whole name; for a
        // nested class the text after the last dot still includes the outer name and the dollar
        // sign.
        return classString.substring(dotIndex+1);
    }
    /**
     * A single error path shared by every branch whose authorization is denied.
     */
    private void Greska(){
       // Passes null as the argument to the shared error routine in Fun.
       Fun.Greska(null);
    }
      /**
       * Not a JVM entry point, because it takes a second parameter; the main menu calls it to open
       * this window with its own context and a reference to itself.
       */
      public static void main(String args[],GlavniMenuFF prnt) {
        //Create and set up the window.
        Mat_menuFF fr=new Mat_menuFF(args,prnt);
        // Shown only after the constructor has built the menus and content, so the window appears
        // complete and centred.
        fr.setVisible(true);
    }

}
